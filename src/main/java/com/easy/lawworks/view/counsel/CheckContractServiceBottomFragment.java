/*
 * Inflates the bottom bar of the contract-review service screen and sizes it to fill its
 * container; it has no state or listeners.
 */
package com.easy.lawworks.view.counsel;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.easy.lawworks.R;

/**
 * 合同审查服务选择底部
 */
public class CheckContractServiceBottomFragment extends Fragment {

    /**
     * The layout is inflated with no parent, so MATCH_PARENT params are set explicitly; a null
     * inflater yields a null view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;

        if(inflater!=null) {
            view = inflater.inflate(R.layout.check_contract_service_bottom_fragment,null);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(layoutParams);
        }

        return view;
    }
}
