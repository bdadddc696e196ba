/*
 * Runs the lawyer search screen: a lawyer list plus two filter bars, speciality and sort, each of
 * which opens a full-size dropdown list. The host supplies three lists through the Set…ListData
 * methods. The lawyer adapter is attached at once, while the speciality and sort adapters are only
 * stored and get attached when their popup opens. Picking a filter option marks it as the only
 * selected one, updates the bar's label, informs the host and closes the popup. Both popups share
 * lv_speciality and window, so these always point at whichever popup was opened last.
 */
package com.easy.lawworks.view.counsel;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easy.lawworks.R;
import com.easy.lawworks.activity.counsel.LawyerPresentationActivity;
import com.easy.lawworks.bean.CounselLawyer;
import com.easy.lawworks.bean.CounselSpecialityAndSort;
import com.easy.lawworks.data.adapter.CounselLawyerAdapter;
import com.easy.lawworks.data.adapter.counselSearchSpecialityAndSortAdapter;

import java.util.List;

/**
 * Description:法律咨询搜索界面
 */
public class CounselSearchFragment extends Fragment{

    private ListView lv_lawyer;
    /**
     * Reassigned by both popup openers, so it holds the list of the most recently opened popup,
     * speciality or sort.
     */
    private ListView lv_speciality;
    public EditText et_query;
    private RelativeLayout search_rl_speciality;
    private RelativeLayout search_rl_sort;
    private TextView search_tv_speciality;
    private TextView search_tv_sort;
    /**
     * Shared by both popups; the item handlers dismiss whichever window was created last.
     */
    private PopupWindow window;
    private CounselLawyerAdapter counselLawyerAdapter;
    /**
     * These two adapters persist across popup openings, so the selected flags they hold survive
     * when a popup is closed and reopened.
     */
    private counselSearchSpecialityAndSortAdapter counselSearchSpecialityAdapter;
    private counselSearchSpecialityAndSortAdapter counselSearchSortAdapter;
    public OnCounselLawyerViewClickListener onCounselLawyerViewClickListener;


    /**
     * Inflated with no parent, so MATCH_PARENT params are set explicitly. onViewCreated fires only
     * when the view was actually built, after lv_lawyer is assigned, so the host can load the
     * lawyer list from that callback.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;

        if(inflater!=null) {
            view = inflater.inflate(R.layout.counsel_search_fragment,null);
            lv_lawyer = (ListView) view.findViewById(R.id.lv_lawyer);
            et_query = (EditText) view.findViewById(R.id.et_query);
            search_rl_speciality = (RelativeLayout) view.findViewById(R.id.search_rl_speciality);
            search_rl_sort = (RelativeLayout) view.findViewById(R.id.search_rl_sort);
            search_tv_speciality = (TextView) view.findViewById(R.id.search_tv_speciality);
            search_tv_sort = (TextView) view.findViewById(R.id.search_tv_sort);



            search_rl_speciality.setOnClickListener(onSpecialitySelectedListener);
            search_rl_sort.setOnClickListener(onSortSelectedListener);
            lv_lawyer.setOnItemClickListener(onListItemClickListener);

            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(layoutParams);

            if(onCounselLawyerViewClickListener != null){
                onCounselLawyerViewClickListener.onViewCreated();
            }
        }

        return view;
    }


    /**
     * Reuses the stored speciality adapter, so SetCounselLawyerSpecialityListData must have run
     * before the first tap, since the adapter is used with no null check.
     */
    View.OnClickListener onSpecialitySelectedListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            //实例化pop视图
            LayoutInflater inflater = LayoutInflater.from(getActivity().getApplicationContext());
            View viewspeciality = inflater.inflate(R.layout.popupwindows_speciality, null);
            lv_speciality = (ListView) viewspeciality.findViewById(R.id.lv_speciality);
            lv_speciality.setAdapter(counselSearchSpecialityAdapter);
            lv_speciality.setOnItemClickListener(onSpecialityListItemClickListener);
            counselSearchSpecialityAdapter.notifyDataSetChanged();

            // Full-screen size, dropped below the speciality bar, with the same translucent black
            // background and focus settings that let it take input and close on an outside tap.
            window = new PopupWindow(viewspeciality, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setFocusable(true);
            window.setBackgroundDrawable(new ColorDrawable(0xb0000000));
            window.showAsDropDown(search_rl_speciality);
        }
    };

    //专业监听回调函数
    AdapterView.OnItemClickListener onSpecialityListItemClickListener = new AdapterView.OnItemClickListener() {
        // Single-select over the adapter's data source: every flag is cleared, then the tapped one
        // is set. The bar shows the item's speciality text, the host is told, and the popup
        // closes.
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if(onSpecialityListItemClickListener != null){
                counselSearchSpecialityAndSortAdapter specialityAndSortAdapter = (counselSearchSpecialityAndSortAdapter)lv_speciality.getAdapter();
                List<CounselSpecialityAndSort> counselSpecialityAndSorts = specialityAndSortAdapter.getDataSource();
                for (CounselSpecialityAndSort speciality : counselSpecialityAndSorts) {
                    speciality.setSelected(false);
                }

                counselSpecialityAndSorts.get(position).setSelected(true);
                specialityAndSortAdapter.notifyDataSetChanged();

                search_tv_speciality.setText(counselSpecialityAndSorts.get(position).getSpeciality());

                onCounselLawyerViewClickListener.onCounselLawyerSpecialitySelected(counselSpecialityAndSorts.get(position),position);

                window.dismiss();

            }
        }
    };



    /**
     * Uses the same popup layout and the shared lv_speciality field as the speciality filter, but
     * with the sort adapter and the sort item handler.
     */
    View.OnClickListener onSortSelectedListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            //实例化pop视图
            LayoutInflater inflater = LayoutInflater.from(getActivity().getApplicationContext());
            View viewSort = inflater.inflate(R.layout.popupwindows_speciality, null);
            lv_speciality = (ListView) viewSort.findViewById(R.id.lv_speciality);
            lv_speciality.setAdapter(counselSearchSortAdapter);
            lv_speciality.setOnItemClickListener(onSortListItemClickListener);
            counselSearchSortAdapter.notifyDataSetChanged();

            window = new PopupWindow(viewSort, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setFocusable(true);
            window.setBackgroundDrawable(new ColorDrawable(0xb0000000));
            window.showAsDropDown(search_rl_sort);
        }
    };


    //排序监听回调函数
    AdapterView.OnItemClickListener onSortListItemClickListener = new AdapterView.OnItemClickListener() {
        // Mirrors the speciality handler, but updates the sort label and calls the host's sort
        // callback.
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            if(onSortListItemClickListener != null){

                counselSearchSpecialityAndSortAdapter specialityAndSortAdapter = (counselSearchSpecialityAndSortAdapter)lv_speciality.getAdapter();
                List<CounselSpecialityAndSort> counselSpecialityAndSorts = specialityAndSortAdapter.getDataSource();

                for (CounselSpecialityAndSort speciality : counselSpecialityAndSorts) {
                    speciality.setSelected(false);
                }

                counselSpecialityAndSorts.get(position).setSelected(true);
                specialityAndSortAdapter.notifyDataSetChanged();

                // Sort options use the same bean type as specialities, so their display text also
                // comes from getSpeciality.
                search_tv_sort.setText(counselSpecialityAndSorts.get(position).getSpeciality());

                onCounselLawyerViewClickListener.onCounselLawyerSortSelected(counselSpecialityAndSorts.get(position),position);

                window.dismiss();

            }

        }
    };

    //律师列表项监听回调函数
    AdapterView.OnItemClickListener onListItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // The detail screen always opens. lawyerName stays empty when no host listener is set or
            // no entry matches.
            Intent intent = new Intent(getActivity().getApplicationContext(), LawyerPresentationActivity.class);
            String lawyerName = "";
            if(onCounselLawyerViewClickListener!= null){

                // Replaces the field with whatever adapter the lawyer list currently has.
                counselLawyerAdapter = (CounselLawyerAdapter)lv_lawyer.getAdapter();

                List<CounselLawyer> counselLawyers = counselLawyerAdapter.getDataSource();
                // The tapped lawyer is found by reference equality with the list's item at that
                // position, which relies on the adapter returning the same objects held in its
                // data source.
                for (CounselLawyer counselLawyer : counselLawyers) {
                    if(counselLawyer == parent.getItemAtPosition(position)){
                        lawyerName = counselLawyer.getName();
                    }
                }
                counselLawyerAdapter.notifyDataSetChanged();

            }
            // The activity receives the name under the key "name".
            intent.putExtra("name",lawyerName);
            startActivity(intent);
        }
    };

    /**
     * 专业适配器
     */
    public void SetCounselLawyerSpecialityListData(List<CounselSpecialityAndSort> dataList){

        // Only creates and stores the adapter; it is attached when the speciality popup next
        // opens. A popup already open keeps its old adapter, and the new adapter starts with fresh
        // selection flags.
        try{
            counselSearchSpecialityAdapter = new counselSearchSpecialityAndSortAdapter(dataList, getActivity().getLayoutInflater());

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 排序适配器
     */
    public void SetCounselLawyerSortListData(List<CounselSpecialityAndSort> dataList){

        // Only stores the adapter, in the same way as the speciality setter; it is attached when
        // the sort popup next opens.
        try{
            counselSearchSortAdapter = new counselSearchSpecialityAndSortAdapter(dataList, getActivity().getLayoutInflater());
        }catch(Exception e){
            e.printStackTrace();
        }
    }


    /**
     * 加载{@link CounselLawyerAdapter}数据
     */
    public void SetCounselLawyerListData(List<CounselLawyer> dataList){

        // Needs onCreateView to have run, since lv_lawyer is assigned there. Each call replaces
        // the adapter outright.
        try{
            counselLawyerAdapter = new CounselLawyerAdapter(dataList, getActivity().getLayoutInflater());
            lv_lawyer.setAdapter(counselLawyerAdapter);

        }catch(Exception e){
            e.printStackTrace();
        }
        counselLawyerAdapter.notifyDataSetChanged();
    }


    /**
     * This fragment never calls onCounselLawyerListSelected.
     */
    public interface OnCounselLawyerViewClickListener {

        /**
         * The position is the tapped index within the popup list's data.
         */
        public void onCounselLawyerSpecialitySelected(CounselSpecialityAndSort counselLawyerSpeciality,int position);
        public void onCounselLawyerSortSelected(CounselSpecialityAndSort counselLawyerSort,int position);
        public void onCounselLawyerListSelected();
        public void onViewCreated();
    }
}
