/*
 * Inflates the file preview layout with a null parent and returns it, returning null when no
 * inflater is given; it holds no state and sets no listeners.
 */
package com.easy.lawworks.view.indent;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.easy.lawworks.R;

/**
 * 文件预览的视图
 */
public class IndentFilePreviewFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=null;
        if(inflater!=null){
            view=inflater.inflate(R.layout.indent_file_preview_fragment,null);
        }
          return view;
    }
}
