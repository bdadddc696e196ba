/*
 * Inflates a fill-parent view holding a single text field, exposed as editText, and tells its
 * listener once the field is bound so the host can read it or fill it in.
 */
package com.easy.lawworks.view.contract;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.easy.lawworks.R;

public class SaveContractFileFragment extends Fragment
{
    /**
     * Null until onCreateView runs with a non-null inflater.
     */
    public EditText editText;

    public SaveContractFileViewListener saveContractFileViewListener;

    public SaveContractFileFragment()
    {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = null;
        if (inflater != null)
        {
            view = inflater.inflate(R.layout.save_contract_file_fragment, null);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            view.setLayoutParams(layoutParams);

            editText = (EditText)view.findViewById(R.id.contract_save_file_edittext);

            // The listener must be set before the view is created, or this callback is skipped.
            if (saveContractFileViewListener != null)
            {
                saveContractFileViewListener.onViewCreated();
            }
        }
        return view;
    }

    public interface SaveContractFileViewListener
    {
        void onViewCreated();
    }
}
