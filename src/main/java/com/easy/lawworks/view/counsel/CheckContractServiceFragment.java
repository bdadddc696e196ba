/*
 * Lets the user pick a contract type through a bottom popup with a parent-category list, a
 * child-category list, and confirm and cancel buttons. Tapping the choose button builds a new
 * popup and calls onViewCreated on the host. The host then fills both lists with
 * SetContractParentCategoryData and SetContractChildCategoryData, and usually refills the child
 * list from onParentCategorySelected. Each list keeps exactly one item marked selected, and the
 * host is told of every pick. The chosen child's name is kept in contractName and copied onto the
 * choose button on confirm.
 */
package com.easy.lawworks.view.counsel;

import android.app.Fragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.easy.lawworks.R;
import com.easy.lawworks.bean.ContractCategory;
import com.easy.lawworks.data.adapter.ContractChildCategoryAdapter;
import com.easy.lawworks.data.adapter.ContractParentCategoryAdapter;

import java.util.List;

public class CheckContractServiceFragment extends Fragment {

    /**
     * The list views and the popup buttons stay null until the first popup is built, and each new
     * popup replaces them.
     */
    ListView counsel_parentCategoryListView;
    ListView counsel_childCategoryListView;
    public Button counsel_bt_attest_unlimited;
    public Button counsel_bt_attest_cancel;
    Button check_con_ser_bt_choose_contract;
    /**
     * A new window is created on every tap of the choose button, and confirm and cancel dismiss
     * whichever one is current.
     */
    public PopupWindow window;
    /**
     * Set only by a child-item tap. It is not cleared by cancel or by reopening the popup, so a
     * later confirm with no new pick shows the previous name.
     */
    private String contractName;
    public OnContractServiceViewClickListener onContractServiceViewClickListener;

    /**
     * Only the choose button is wired here; the category lists live in the popup, not in this
     * layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;

        if(inflater!=null) {
            view = inflater.inflate(R.layout.check_contract_service_fragment,null);
            check_con_ser_bt_choose_contract =(Button)view.findViewById(R.id.check_con_ser_bt_choose_contract);


            check_con_ser_bt_choose_contract.setOnClickListener(OnChooseContractClickListener);

            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(layoutParams);
        }

        return view;
    }



    //选择合同列表监听器
    View.OnClickListener OnChooseContractClickListener = new View.OnClickListener() {

        // Every tap inflates a fresh popup layout, so adapters set on an earlier popup are gone
        // and the host must resupply the data after onViewCreated.
        @Override
        public void onClick(View v) {


            //实例化pop视图
            LayoutInflater inflater = LayoutInflater.from(getActivity().getApplicationContext());
            View view = inflater.inflate(R.layout.popupwindows_contract_service,null);
            // Full width, and only as tall as its content.
            window = new PopupWindow(view,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Focusable so the popup takes key and touch input. The ARGB colour 0xb0000000 is
            // black at alpha 176 of 255, and having a background lets outside touches dismiss the
            // window.
            window.setFocusable(true);
            window.setBackgroundDrawable(new ColorDrawable(0xb0000000));

            // Placed at the bottom of the window that holds the button, with no offset.
            window.showAtLocation(check_con_ser_bt_choose_contract, Gravity.BOTTOM, 0, 0);

            counsel_parentCategoryListView = (ListView)view.findViewById(R.id.counsel_parentCategoryListView);
            counsel_childCategoryListView = (ListView)view.findViewById(R.id.counsel_childCategoryListView);
            counsel_bt_attest_unlimited = (Button)view.findViewById(R.id.counsel_bt_attest_unlimited);
            counsel_bt_attest_cancel = (Button)view.findViewById(R.id.counsel_bt_attest_cancel);

            counsel_bt_attest_unlimited.setOnClickListener(OnTrueClickListener);
            counsel_bt_attest_cancel.setOnClickListener(OnCancelClickListener);

            counsel_parentCategoryListView.setOnItemClickListener(onParentItemClickListener);
            counsel_childCategoryListView.setOnItemClickListener(onChildItemClickListener);

            counsel_parentCategoryListView.setVerticalFadingEdgeEnabled(true);
            counsel_parentCategoryListView.setVerticalScrollBarEnabled(true);

            counsel_childCategoryListView.setVerticalFadingEdgeEnabled(true);
            counsel_childCategoryListView.setVerticalScrollBarEnabled(true);
            // Fired after both list fields are assigned and wired, so the host can call the
            // Set…Data methods from here.
            if(onContractServiceViewClickListener!=null){
                onContractServiceViewClickListener.onViewCreated();
            }
        }
    };



    /**
     * 父项单击监听回调函数
     */
    AdapterView.OnItemClickListener onParentItemClickListener = new AdapterView.OnItemClickListener() {

        // Does nothing unless a host listener is set. It casts the list's adapter, so
        // SetContractParentCategoryData must already have set a ContractParentCategoryAdapter.
        // Position indexes the data source directly: tapping position 2 of five items clears all
        // five flags and sets only item 2.
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            if(onContractServiceViewClickListener != null){

                ContractParentCategoryAdapter parentCategoryAdapter = (ContractParentCategoryAdapter)counsel_parentCategoryListView.getAdapter();
                List<ContractCategory> contractCategories = parentCategoryAdapter.getDataSource();

                for (ContractCategory contractCategory : contractCategories) {
                    contractCategory.setSelected(false);
                }

                contractCategories.get(position).setSelected(true);
                parentCategoryAdapter.notifyDataSetChanged();



                onContractServiceViewClickListener.onParentCategorySelected(contractCategories.get(position),position);
            }
        }
    };



    /**
     * 子项单击监听回调函数
     */
    AdapterView.OnItemClickListener onChildItemClickListener = new AdapterView.OnItemClickListener() {

        // Same single-select pattern as the parent list. It also records the picked item's name
        // for the confirm button, then passes the adapter's item at that position to the host.
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            if(onContractServiceViewClickListener != null){

                ContractChildCategoryAdapter childCategoryAdapter = (ContractChildCategoryAdapter)counsel_childCategoryListView.getAdapter();
                List<ContractCategory> contractCategories = childCategoryAdapter.getDataSource();

                for (ContractCategory contractCategory : contractCategories) {
                    contractCategory.setSelected(false);
                }

                contractCategories.get(position).setSelected(true);
                childCategoryAdapter.notifyDataSetChanged();
                contractName = contractCategories.get(position).getContractName();

                onContractServiceViewClickListener.onChildCategorySelected((ContractCategory) childCategoryAdapter.getItem(position), position);
            }
        }
    };


    //确定按钮
    View.OnClickListener OnTrueClickListener = new View.OnClickListener() {
        // Writes the last picked child name onto the choose button; contractName is null if no
        // child has ever been tapped.
        @Override
        public void onClick(View v) {
            check_con_ser_bt_choose_contract.setText(contractName);
            window.dismiss();
        }
    };

    //取消按钮
    View.OnClickListener OnCancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Restores the placeholder text on the button; contractName keeps its old value.
            check_con_ser_bt_choose_contract.setText("请选择合同类型");
            window.dismiss();
        }
    };


    /**
     * 加载父集合{@link ContractParentCategoryAdapter}数据
     */
    public void SetContractParentCategoryData(List<ContractCategory> dataList){

        // Must run after a popup has been built, since the list field is null before that. Any
        // exception, including that one, is only printed, and the list is left without an adapter.
        try{
            ContractParentCategoryAdapter parentAdapter = new ContractParentCategoryAdapter(dataList, getActivity().getLayoutInflater());
            counsel_parentCategoryListView.setAdapter(parentAdapter);

            parentAdapter.notifyDataSetChanged();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 加载子集合{@link ContractChildCategoryAdapter}数据
     */
    public void SetContractChildCategoryData(List<ContractCategory> dataList){

        // Needs an open popup, like the parent setter. Each call replaces the child adapter, so
        // earlier selection marks on the child list are dropped.
        try{
            ContractChildCategoryAdapter childAdapter = new ContractChildCategoryAdapter(dataList, getActivity().getLayoutInflater());
            counsel_childCategoryListView.setAdapter(childAdapter);

            childAdapter.notifyDataSetChanged();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * onViewCreated comes when a popup is built, not when the fragment view is created. The
     * selection callbacks pass the tapped position within the list's data.
     */
    public interface OnContractServiceViewClickListener {

        public void onParentCategorySelected(ContractCategory parentCategory,int position);
        public void onChildCategorySelected(ContractCategory childCategory,int position);
        public void onViewCreated();
    }
}
