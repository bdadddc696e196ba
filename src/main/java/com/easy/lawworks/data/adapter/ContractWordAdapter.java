/*
 * Fills a list of document rows, choosing an icon from each file's suffix and showing the file's
 * name, size and creation time. When the list is empty, getCount still reports one row, and
 * getView fills that row with a placeholder layout that shows a fixed message instead of an item.
 * The list passed in is kept as the adapter's data.
 */
package com.easy.lawworks.data.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.easy.lawworks.R;
import com.easy.lawworks.bean.ContractWords;

import java.util.ArrayList;
import java.util.List;

public class ContractWordAdapter extends BaseAdapter {
    private List<ContractWords> list = new ArrayList<ContractWords>();
    private LayoutInflater layoutInflater;

    /**
     * A null list keeps the empty default, which puts the adapter straight into placeholder mode.
     */
    public ContractWordAdapter(List<ContractWords> dataList,LayoutInflater layoutInflater) {
        if (dataList != null) {
            this.list = dataList;
        }
        this.layoutInflater = layoutInflater;
    }
    @Override
    public int getCount() {
    	// Reports one row for an empty list so the placeholder can be drawn: 0 items gives 1, and
    	// 3 items gives 3.
    	return list.size()==0?1:list.size();
    }

    @Override
    public Object getItem(int position) {
        // Valid only for positions inside the list; the placeholder row of an empty list has no
        // item behind it.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled placeholder row has none of the item views, so it is not reused for an item.
        if (convertView == null || convertView.findViewById(R.id.iv_contract_words_pic) == null)
            convertView = layoutInflater.inflate(R.layout.item_contact_words, null);

           // The placeholder is inflated fresh on every call and replaces whatever row was chosen
           // above, with the progress bar hidden and the circle and message views shown.
           if (list.size()==0){
               convertView=layoutInflater.inflate(R.layout.base_fragment,null);
               TextView base_fragment_circleTextView=(TextView)convertView.findViewById(R.id.base_fragment_circleTextView);
               ProgressBar base_fragment_progressBar=(ProgressBar)convertView.findViewById(R.id.base_fragment_progressBar);
               TextView base_fragment_messageTextView=(TextView)convertView.findViewById(R.id.base_fragment_messageTextView);
               base_fragment_messageTextView.setText("往来文档暂时没有数据");
               base_fragment_messageTextView.setPadding(0,0,0,1000);
               base_fragment_progressBar.setVisibility(View.GONE);
               base_fragment_circleTextView.setVisibility(View.VISIBLE);
               base_fragment_messageTextView.setVisibility(View.VISIBLE);
           }else {
               ImageView iv_contract_words_pic = (ImageView) convertView.findViewById(R.id.iv_contract_words_pic);
               TextView tv_contract_words_name = (TextView) convertView.findViewById(R.id.tv_contract_words_name);
               TextView tv_contract_words_size = (TextView) convertView.findViewById(R.id.tv_contract_words_size);
               TextView tv_contract_words_time = (TextView) convertView.findViewById(R.id.tv_contract_words_time);

               // Matching uses exact, case-sensitive equals, so a suffix such as "PDF" or "Docx"
               // falls through to the question-mark icon; getFileSuffix must not return null.
               String fileSuffix = list.get(position).getFileSuffix();
               // Some suffixes share an icon: doc and docx, ppt and pptx, xls and xlsx, and jpg
               // and png.
               if (fileSuffix.equals("doc")) {
                   iv_contract_words_pic.setImageResource(R.drawable.word);
               } else if (fileSuffix.equals("docx")) {
                   iv_contract_words_pic.setImageResource(R.drawable.word);
               } else if (fileSuffix.equals("ppt")) {
                   iv_contract_words_pic.setImageResource(R.drawable.ppt);
               } else if (fileSuffix.equals("pptx")) {
                   iv_contract_words_pic.setImageResource(R.drawable.ppt);
               } else if (fileSuffix.equals("pdf")) {
                   iv_contract_words_pic.setImageResource(R.drawable.pdf);
               }else if (fileSuffix.equals("zip")) {
                   iv_contract_words_pic.setImageResource(R.drawable.zip);
               }else if (fileSuffix.equals("txt")) {
                   iv_contract_words_pic.setImageResource(R.drawable.txt);
               }else if (fileSuffix.equals("xls")) {
                   iv_contract_words_pic.setImageResource(R.drawable.excle);
               }else if (fileSuffix.equals("xlsx")) {
                   iv_contract_words_pic.setImageResource(R.drawable.excle);
               }else if (fileSuffix.equals("jpg")) {
                   iv_contract_words_pic.setImageResource(R.drawable.jpg);
               }else if (fileSuffix.equals("png")) {
                   iv_contract_words_pic.setImageResource(R.drawable.jpg);
               }else {
                   iv_contract_words_pic.setImageResource(R.drawable.question);
               }
               // Name, size and time are set on every bind, so a recycled row shows no text left
               // over from its previous item.
               tv_contract_words_name.setText(list.get(position).getFileName());

               tv_contract_words_size.setText(list.get(position).getFileSize());

               tv_contract_words_time.setText(list.get(position).getFileCreateTime());

               }


        return convertView;
    }


}
