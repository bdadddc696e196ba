/*
 * Shows a two-level contract type picker dialog with a parent category list and a child category
 * list, and reports the user's choices to one listener. The caller fills the parent list with
 * SetContractParentCategoryData. A tap on a parent is passed to the listener, and the child list
 * changes only when SetContractChildCategoryData is called. The chosen child is kept in
 * childContractCategory, set first by SetContractChildCategoryData and then by child taps, and the
 * confirm button hands it to the listener. Both Set methods need the list views that onCreate
 * binds, and the listener has to be assigned before onCreate runs to receive onViewCreated.
 */
package com.easy.lawworks.view.contract;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.easy.lawworks.R;
import com.easy.lawworks.bean.ProductInfo;
import com.easy.lawworks.data.adapter.ProductChildAdapter;
import com.easy.lawworks.data.adapter.ProductParentAdapter;

import java.util.List;

/**
 * 选择合同类型对话框
 */
public class ContractTypeSelectDialog extends Dialog implements View.OnClickListener
{
    /**
     * Bound in onCreate and null before then, so both Set methods fail inside their try block if
     * they are called earlier.
     */
    ListView parentCategoryListView;
    ListView childCategoryListView;
    /**
     * 当前选择的合同类型
     */
    public ProductInfo childContractCategory;

    /**
     * When this is null, onViewCreated is not called and every click is ignored, including the
     * selection highlight in both lists.
     */
    public ContractTypeSelectDialogListener contractTypeSelectDialogListener;

    public ContractTypeSelectDialog(Context context, int themeResId)
    {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The content view has to be set before the findViewById calls below, or they return null.
        setContentView(R.layout.contract_service_select_contract_type);

        parentCategoryListView = (ListView)findViewById(R.id.contract_service_parentCategoryListView);
        childCategoryListView = (ListView)findViewById(R.id.contract_service_childCategoryListView);

        parentCategoryListView.setOnItemClickListener(onParentItemClickListener);
        childCategoryListView.setOnItemClickListener(onChildItemClickListener);

        findViewById(R.id.contract_service_selectContractType_closeLayout).setOnClickListener(this);
        findViewById(R.id.contract_service_selectContractType_closeButton).setOnClickListener(this);
        findViewById(R.id.contract_service_confirmButton).setOnClickListener(this);
        findViewById(R.id.contract_service_skipButton).setOnClickListener(this);

        // 设置为透明背景
        Window win = getWindow();
        // A new params object with a zero x and y offset is applied to the window, and the
        // transparent background drawable is set after it.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.x = 0;
        params.y = 0;
        win.setAttributes(params);
        win.setBackgroundDrawableResource(R.drawable.bg_transparent);

        // This is called last, after the list views and buttons are bound, so the listener can
        // call the Set methods from inside this callback.
        if (contractTypeSelectDialogListener != null)
        {
            contractTypeSelectDialogListener.onViewCreated();
        }
    }

    /**
     * 设置父合同类型数据
     */
    public void SetContractParentCategoryData(List<ProductInfo> dataList)
    {
        // Exceptions are printed and swallowed here. A null list, an empty list (get(0) throws) or
        // a call before onCreate leaves the previous adapter in place.
        try
        {
            ProductParentAdapter adapter = new ProductParentAdapter(dataList, getLayoutInflater());

            for(ProductInfo info : dataList)
            {
                info.setSelected(false);
            }
            // The first parent is marked selected, but unlike the child list no field records the
            // current parent.
            dataList.get(0).setSelected(true);

            parentCategoryListView.setAdapter(adapter);
            // For example, with three parents the flags become true, false, false, and the list
            // redraws with the first row highlighted.
            adapter.notifyDataSetChanged();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * 设置子合同类型
     */
    public void SetContractChildCategoryData(List<ProductInfo> dataList)
    {
        try
        {
            // The adapter wraps the same list object, so the flag changes below show up in the
            // rows it draws.
            ProductChildAdapter adapter = new ProductChildAdapter(dataList, getLayoutInflater());

            for(ProductInfo info : dataList)
            {
                info.setSelected(false);
            }
            // The first child becomes the current choice, so confirming without tapping a child
            // reports it. An empty list leaves no choice.
            childContractCategory = dataList.isEmpty() ? null : dataList.get(0);
            if (childContractCategory != null)
                childContractCategory.setSelected(true);

            // This runs only after the selection is set, so the first draw already shows the first
            // child highlighted.
            childCategoryListView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Reads the list back from the adapter and marks only the tapped row as selected. It then
     * passes that item and its position to the listener, and leaves childContractCategory
     * unchanged.
     */
    AdapterView.OnItemClickListener onParentItemClickListener = new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            if (contractTypeSelectDialogListener != null)
            {
                ProductParentAdapter adapter = (ProductParentAdapter)parentCategoryListView.getAdapter();
                List<ProductInfo> list = adapter.getDataSource();

                for(ProductInfo info : list)
                {
                    info.setSelected(false);
                }
                list.get(position).setSelected(true);
                adapter.notifyDataSetChanged();
                contractTypeSelectDialogListener.onParentCategorySelected(list.get(position), position);
            }
        }
    };

    /**
     * Marks only the tapped child as selected and stores it as childContractCategory, which the
     * confirm button later reports, before it notifies the listener.
     */
    AdapterView.OnItemClickListener onChildItemClickListener = new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            if (contractTypeSelectDialogListener != null)
            {
                ProductChildAdapter adapter = (ProductChildAdapter)childCategoryListView.getAdapter();
                List<ProductInfo> list = adapter.getDataSource();

                for(ProductInfo info : list)
                {
                    info.setSelected(false);
                }
                list.get(position).setSelected(true);
                adapter.notifyDataSetChanged();
                childContractCategory = list.get(position);
                contractTypeSelectDialogListener.onChildCategorySelected(childContractCategory, position);
            }
        }
    };

    /**
     * None of the buttons dismisses the dialog here. Each case only calls the listener, so closing
     * the dialog is up to the listener.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.contract_service_selectContractType_closeLayout:
            // The close layout and the close button share one action.
            case R.id.contract_service_selectContractType_closeButton:
                if (contractTypeSelectDialogListener != null) {
                    contractTypeSelectDialogListener.onClickCloseButton();
                }
                break;
            case R.id.contract_service_skipButton:
                // 跳过选择合同类型
                if (contractTypeSelectDialogListener != null)
                {
                    contractTypeSelectDialogListener.onClickSkipButton();
                }
                break;
            case R.id.contract_service_confirmButton:
                // 确定选择合同类型
                if (contractTypeSelectDialogListener != null)
                {
                    // This is null if SetContractChildCategoryData never succeeded or got an empty list.
                    contractTypeSelectDialogListener.onClickConfirmButton(childContractCategory);
                }
                break;
        }
    }

    /**
     * These are the callbacks the dialog makes. The two selection callbacks pass the item together
     * with its row index in the list that was tapped.
     */
    public interface ContractTypeSelectDialogListener
    {
        /**
         * Called at the end of onCreate, once the views can be used.
         */
        void onViewCreated();
        /**
         * 点击关闭按钮
         */
        void onClickCloseButton();
        /**
         * 选择了父分类
         */
        void onParentCategorySelected(ProductInfo productInfo, int position);
        /**
         * 选择了二级分类
         */
        void onChildCategorySelected(ProductInfo productInfo, int position);
        /**
         * 点击确认按钮
         * @param productInfo 点击确定按钮时, 二级分类后的选择
         */
        void onClickConfirmButton(ProductInfo productInfo);

        /**
         * 点击跳过按钮
         */
        void onClickSkipButton();
    }
}
