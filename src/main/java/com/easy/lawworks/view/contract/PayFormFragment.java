/*
 * Shows the payment form, exposing its text and icon views as public fields so the host can fill
 * them in after onViewCreated. The fragment keeps the chosen payment type in payType, which is
 * reset to alipay each time the view is created and switched by taps on the two payment rows. The
 * confirm button only notifies the listener, which can read payType at that point.
 */
package com.easy.lawworks.view.contract;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.easy.lawworks.R;
import com.easy.lawworks.data.Constants;

/**
 * 支付订单填写
 */
public class PayFormFragment extends Fragment implements View.OnClickListener
{
    /**
     * All of these views are null until onCreateView runs with a non-null inflater.
     */
    public TextView serviceNameTextView;
    public TextView serviceNumberTextView;
    public TextView serviceTotalPriceTextView;
    public TextView needPayMoneyTextView;
    public ImageView alipayImageView;
    public ImageView weixinpayImageView;

    public PayFormListener payFormListener;
    /**
     * Holds the current payment choice. It is set to alipay in onCreateView and changes only when
     * a payment row is tapped.
     */
    public Constants.PayType payType;

    public PayFormFragment()
    {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = null;
        // With a null inflater no view is built and null is returned, so the view fields stay
        // null.
        if (inflater != null)
        {
            // The layout is inflated with no parent, so the fill-parent layout params are set on
            // it by hand.
            view = inflater.inflate(R.layout.pay_form, null);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(layoutParams);

            serviceNameTextView = (TextView)view.findViewById(R.id.pay_form_serviceNameTextView);
            serviceNumberTextView = (TextView)view.findViewById(R.id.pay_form_serviceNumberTextView);
            serviceTotalPriceTextView = (TextView)view.findViewById(R.id.pay_form_serviceTotalPriceTextView);
            needPayMoneyTextView = (TextView)view.findViewById(R.id.pay_form_needPayMoneyTextView);
            alipayImageView = (ImageView)view.findViewById(R.id.pay_form_alipayImageView);
            weixinpayImageView = (ImageView)view.findViewById(R.id.pay_form_weixinPayImageView);

            view.findViewById(R.id.pay_form_confirmButton).setOnClickListener(this);
            view.findViewById(R.id.pay_form_alipayLayout).setOnClickListener(this);
            view.findViewById(R.id.pay_form_weixinPayLayout).setOnClickListener(this);
            view.findViewById(R.id.pay_form_favouribleSelectLayout).setOnClickListener(this);

            // The choice is set before the listener runs, so the host sees alipay in onViewCreated
            // and later on confirm if nothing else is tapped.
            payType = Constants.PayType.alipay;
            if (payFormListener != null)
            {
                payFormListener.onViewCreated();
            }
        }
        return view;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // Each payment row shows the select drawable on its own icon and the weixuanzhe
            // drawable on the other, so only one option appears chosen.
            case R.id.pay_form_alipayLayout:
                alipayImageView.setImageResource(R.drawable.select);
                weixinpayImageView.setImageResource(R.drawable.weixuanzhe);
                payType = Constants.PayType.alipay;
                break;
            case R.id.pay_form_weixinPayLayout:
                alipayImageView.setImageResource(R.drawable.weixuanzhe);
                weixinpayImageView.setImageResource(R.drawable.select);
                payType = Constants.PayType.weixin;
                break;
            // Only the listener is notified. The payment type is not passed, so the listener reads
            // the payType field.
            case R.id.pay_form_confirmButton:
                if (payFormListener != null)
                {
                    payFormListener.onClickPayButton();
                }
                break;
        }
    }

    /**
     * onViewCreated fires after the views are bound. onClickPayButton fires when the confirm
     * button is tapped.
     */
    public interface PayFormListener
    {
        void onViewCreated();

        void onClickPayButton();
    }
}
