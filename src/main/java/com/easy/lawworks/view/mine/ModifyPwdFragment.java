/*
 * Password-change form with three public fields: original, new and confirm. It holds no logic of
 * its own. Once the fields are bound it calls the host's ModifyPwdListener.onViewCreated, and a
 * tap on the confirm button calls OnClickConfirmButton. The host reads and checks the three
 * EditText fields directly.
 */
package com.easy.lawworks.view.mine;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.easy.lawworks.R;

/**
 * 修改密码的界面
 */
@SuppressLint("HandlerLeak")
public class ModifyPwdFragment extends Fragment implements View.OnClickListener {
    /**
     * Public so the host can read the entered passwords when the confirm button fires. They stay
     * null until onCreateView succeeds.
     */
    public EditText originalPwdEditText, newPwdEditText, confirmPwdEditText;

    public ModifyPwdListener modifyPwdListener;

    @Override
    @SuppressLint("InflateParams")
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = null;
        if (inflater != null) {
            view = inflater.inflate(R.layout.modify_password, null);

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(params);
            originalPwdEditText = (EditText) view
                    .findViewById(R.id.modify_originalPwdEditText);
            newPwdEditText = (EditText) view
                    .findViewById(R.id.modify_newPwdEditText);
            confirmPwdEditText = (EditText) view
                    .findViewById(R.id.modify_confirmPwdEditText);
            view.findViewById(R.id.bt_modify_pwd).setOnClickListener(this);
            // Unlike the other fragments, the callback fires only when inflation happened, so the
            // fields are always bound when it runs.
            if (modifyPwdListener != null) {
                modifyPwdListener.onViewCreated();
            }
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_modify_pwd:
                // The button only signals the host. Validation and submission of the three fields
                // happen in the listener.
                if (modifyPwdListener != null) {
                    modifyPwdListener.OnClickConfirmButton();
                }
                break;
        }
    }

    public interface ModifyPwdListener {
        void onViewCreated();

        void OnClickConfirmButton();

    }
}
