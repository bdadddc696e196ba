/*
 * Asks whether to save a contract before leaving, with three buttons that share one click handler.
 * onCreate makes the dialog the listener of each button, then calls onViewCreated. onClick
 * forwards the tapped view's id, so the listener tells the choices apart by comparing it with the
 * three layout ids.
 */
package com.easy.lawworks.view.contract;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.easy.lawworks.R;

/**
 * 合同保存提示框: save, leave without saving, or cancel. Each button is reported by its id.
 * Assign the listener before show().
 */
public class ContractSavePromptViewDialog extends Dialog implements View.OnClickListener
{
    public ContractSavePromptDialogListener contractSavePromptDialogListener;

    public ContractSavePromptViewDialog(Context context, int themeResId)
    {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contract_save_prompt_dialog);

        findViewById(R.id.contract_save_prompt_saveButton).setOnClickListener(this);
        findViewById(R.id.contract_save_prompt_cancelSaveButton).setOnClickListener(this);
        findViewById(R.id.contract_save_prompt_cancelButton).setOnClickListener(this);

        if (contractSavePromptDialogListener != null)
        {
            contractSavePromptDialogListener.onViewCreated();
        }
    }

    @Override
    public void onClick(View v)
    {
        // Without a listener a tap does nothing, and no button dismisses the dialog here.
        if (contractSavePromptDialogListener != null)
        {
            contractSavePromptDialogListener.onClickMenuItemButton(v.getId());
        }
    }

    public interface ContractSavePromptDialogListener
    {
        void onViewCreated();

        void onClickMenuItemButton(int id);
    }
}
