/*
 * A single text field with a clear button, used to edit one text value (such as a name). The host
 * assigns onModificationContentView before the fragment is created. It then receives onCreate once
 * the field is bound and can call setEditText, later reading the edit back with getEditText.
 */
package com.easy.lawworks.view.mine;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import com.easy.lawworks.R;

/**
 * 名字编辑界面
 */
public class ModificationContentFragment extends Fragment {
    public OnModificationContentView onModificationContentView;
    private EditText et_modification_content;
    private ImageButton ib_modification_content;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = null;
        // view was just set to null, so this branch runs on every call.
        if (view == null) {
            view = inflater.inflate(R.layout.modification_content_fragment, null);
            et_modification_content = (EditText) view.findViewById(R.id.et_modification_content);
            ib_modification_content = (ImageButton) view.findViewById(R.id.ib_modification_content);

            ib_modification_content.setOnClickListener(onCleanClickListener);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(params);
        }
        if (onModificationContentView != null) {
            // Fired only after the EditText is bound, so the host can fill it from inside this
            // callback.
            onModificationContentView.onCreate();
        }

        return view;
    }

    View.OnClickListener onCleanClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The clear button empties the field.
            et_modification_content.setText("");
        }
    };

    /**
     * Both accessors require onCreateView to have run first, because et_modification_content is
     * null until then.
     */
    public void setEditText(String string) {
        et_modification_content.setText(string);
    }


    public CharSequence getEditText() {
        return et_modification_content.getText();
    }




    public interface OnModificationContentView {
        void onCreate();
    }

}
