/*
 * Binds a list of Indent orders to rows of item_indent, one row per order in list order. getView
 * reads each order's number, requirement type, last update time, source and progress status. It
 * turns the two numeric strings into a contract label, a status text, a text colour and an icon.
 * The status code is read against one of two separate tables, chosen by the order's source, so the
 * same number can mean different states: "1" is finished for a PC order but not paid for an app
 * order. The integer constants at the end of the class hold those tables.
 */
package com.easy.lawworks.data.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easy.lawworks.R;
import com.easy.lawworks.bean.Indent;
import com.easy.lawworks.data.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表的Adapter
 *
 */
public class IndentAdapter extends BaseAdapter {

    /**
     * Backing rows. The constructor replaces this with the caller's list when one is given, so it
     * is never null.
     */
    private List<Indent> list = new ArrayList<Indent>();

    /**
     * Returns the live backing list, the same object passed to the constructor, so callers can
     * change it in place and then call notifyDataSetChanged to redraw.
     */
    public List<Indent> getDataSource() {
        return list;
    }

    private LayoutInflater layoutInflater;

    /**
     * A null listData leaves the empty list in place, so getCount returns 0 instead of throwing.
     */
    public IndentAdapter(List<Indent> listData, LayoutInflater layoutInflater) {
        if (null != listData) {
            list = listData;
        }
        this.layoutInflater = layoutInflater;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the index, so it shifts whenever the list is reordered or items are
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when the ListView hands one back, so every view below is looked
        // up again and must be given this order's values.
        if (convertView == null)
            convertView = layoutInflater.inflate(R.layout.item_indent, null);
        TextView tv_indent_order_number = (TextView) convertView.findViewById(R.id.tv_indent_order_number);
        TextView tv_indent_contract_content = (TextView) convertView.findViewById(R.id.tv_indent_contract_content);
        TextView tv_indent_contract_time = (TextView) convertView.findViewById(R.id.tv_indent_contract_time);
        TextView tv_indent_contract_state = (TextView) convertView.findViewById(R.id.tv_indent_contract_state);
        ImageView iv_indent_pic = (ImageView) convertView.findViewById(R.id.iv_indent_pic);
        // Example: an order whose number is 1001 shows 订单编号：1001.
        tv_indent_order_number.setText("订单编号：" + list.get(position).getOrderNo());
        //合同类型
        String requirementType=list.get(position).getRequirementType();
        // The requirement type arrives as a numeric string and is compared to the ServiceType
        // values; a null or non-numeric string makes parseInt throw NumberFormatException, and the
        // row cannot be drawn.
        int requirementTypeInt=Integer.parseInt(requirementType);
        // A recycled row keeps the last order's text unless a type below sets it.
        tv_indent_contract_content.setText("");
        // Only the write and check contract types get a label; any other type keeps the blank text
        // set just above.
        if(Constants.ServiceType.write_contract.getValue()==requirementTypeInt){
            // A null or empty name falls back to the generic label.
            if(TextUtils.isEmpty(list.get(position).getContractName())){
                tv_indent_contract_content.setText("代写合同-各类合同");
            }else{
                tv_indent_contract_content.setText("代写合同-"+list.get(position).getContractName());
            }

        }else if(Constants.ServiceType.check_contract.getValue()==requirementTypeInt){
            if(TextUtils.isEmpty(list.get(position).getContractName())){
                tv_indent_contract_content.setText("审查合同-各类合同");
            }else{
                tv_indent_contract_content.setText("审查合同-"+list.get(position).getContractName());
            }

        }

        // The timestamp string is shown exactly as it comes from the order, with no formatting.
        tv_indent_contract_time.setText(list.get(position).getLastUpdateTime());



        /*1,未支付
        2,已取消
        3，已支付
        4，已驳回
        5，已退款
        6，已完成*/

        //订单来源（0 PC，1客户端）
        String comeFrom=list.get(position).getComeFrom();
        //订单状态结果（字符0、1、2....）
        String contractState=list.get(position).getProgressStatus();


        // Only "0" counts as a PC order; every other number, including unknown ones, takes the app
        // branch. comeFrom must be numeric or parseInt throws. A status no branch knows shows the
        // fresh row's blank state and icon, not the recycled row's.
        tv_indent_contract_state.setText("");
        iv_indent_pic.setImageResource(R.drawable.icon_pending);
        // Example: comeFrom "0" with status "-1" shows pc_order_not_pay in red #ce3636 with the
        // pending icon, and status "0" shows pc_order_pay in blue with the dispose icon.
        // contractState is parsed again in each test, so a null or non-numeric status throws at
        // the first comparison.
        if(Integer.parseInt(comeFrom)==COMEFORM_PC){
            //待支付
            if(PC_ORDER_NOT_PAY==Integer.parseInt(contractState)){
                tv_indent_contract_state.setText(R.string.pc_order_not_pay);
                tv_indent_contract_state.setTextColor(Color.parseColor("#ce3636"));
                iv_indent_pic.setImageResource(R.drawable.icon_pending);
            }
            //已支付
            else if(Integer.parseInt(contractState)==PC_ORDER_PAY){
                tv_indent_contract_state.setText(R.string.pc_order_pay);
                tv_indent_contract_state.setTextColor(Color.parseColor("#00b8ee"));
                iv_indent_pic.setImageResource(R.drawable.icon_dispose);

            }
            //已完成
            else if(PC_ORDER_FINISH==Integer.parseInt(contractState)){
                tv_indent_contract_state.setText(R.string.pc_order_finish);
                tv_indent_contract_state.setTextColor(Color.parseColor("#63b753"));
                iv_indent_pic.setImageResource(R.drawable.icon_finish);

            }
            //已取消
            else if(PC_ORDER_CANCEL==Integer.parseInt(contractState)){
                tv_indent_contract_state.setText(R.string.pc_order_cancel);
                tv_indent_contract_state.setTextColor(Color.parseColor("#00b8ee"));
                iv_indent_pic.setImageResource(R.drawable.icon_dispose);

            }

        }
        //手机端的订单
        else{
            //待支付
            if(APP_ORDER_NOT_PAY==Integer.parseInt(contractState)){
                tv_indent_contract_state.setText(R.string.app_order_not_pay);
                tv_indent_contract_state.setTextColor(Color.parseColor("#00b8ee"));
                iv_indent_pic.setImageResource(R.drawable.icon_pending);
            }
            //已取消
            else if(APP_ORDER_CANCEL==Integer.parseInt(contractState)){
                tv_indent_contract_state.setText(R.string.app_order_cancel);
                tv_indent_contract_state.setTextColor(Color.parseColor("#00b8ee"));
                iv_indent_pic.setImageResource(R.drawable.icon_dispose);
            }
            //已支付
            else if(APP_ORDER_PAY==Integer.parseInt(contractState)){
                tv_indent_contract_state.setText(R.string.app_order_pay);
                tv_indent_contract_state.setTextColor(Color.parseColor("#00b8ee"));
                iv_indent_pic.setImageResource(R.drawable.icon_dispose);

            }
            //已驳回
            else if(APP_ORDER_REJECT==Integer.parseInt(contractState)){
                tv_indent_contract_state.setText(R.string.app_order_reject);
                tv_indent_contract_state.setTextColor(Color.parseColor("#00b8ee"));
                iv_indent_pic.setImageResource(R.drawable.icon_dispose);

            }
            //已退款
            else if(APP_ORDER_REFUND==Integer.parseInt(contractState)){
                tv_indent_contract_state.setText(R.string.app_order_refund);
                tv_indent_contract_state.setTextColor(Color.parseColor("#00b8ee"));
                iv_indent_pic.setImageResource(R.drawable.icon_dispose);

            }
            //已完成
            else if(APP_ORDER_FINISH==Integer.parseInt(contractState)){
                tv_indent_contract_state.setText(R.string.app_order_finish);
                tv_indent_contract_state.setTextColor(Color.parseColor("#63b753"));
                iv_indent_pic.setImageResource(R.drawable.icon_finish);

            }

        }


        return convertView;
    }
    /**
     * 订单来源（0 PC，1客户端）
     */
    private final int COMEFORM_PC=0;
    /**
     * getView compares the parsed comeFrom only with COMEFORM_PC, so 1 and every other number that
     * is not 0 lead to the app table.
     */
    private final int ComeForm_APP=1;

    //PC端的订单状态
    /**
     * 待支付
     */
    private final int PC_ORDER_NOT_PAY=-1;
    /**
     * 已支付
     */
    private final int PC_ORDER_PAY=0;
    /**
     * 已完成
     */
    private final int PC_ORDER_FINISH=1;

    /**
     * 已取消
     */
    private final int PC_ORDER_CANCEL=2;


    //APP端的状态
    /**
     * 待支付
     */
    private final int APP_ORDER_NOT_PAY=1;

    /**
     * 已取消
     */
    private final int APP_ORDER_CANCEL=2;

    /**
     * 已支付
     */
    private final int APP_ORDER_PAY=3;
    /**
     * 已驳回
     */
    private final int APP_ORDER_REJECT=4;

    /**
     * 已退款
     */
    private final int APP_ORDER_REFUND=5;

    /**
     * 已完成
     */
    private final int APP_ORDER_FINISH=6;


}
