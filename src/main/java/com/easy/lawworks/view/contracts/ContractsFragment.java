/*
 * Shows a contact card with a name, a phone number, an image and three tappable rows. The host
 * implements OnContractsView and assigns onContractsView before the view is built. It gets
 * onCreated once the views exist, and after that may call setName and setPhone. Taps on any of the
 * three rows reach the host as the tapped view's id, so the host tells the rows apart by their
 * R.id values.
 */
package com.easy.lawworks.view.contracts;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easy.lawworks.R;

public class ContractsFragment extends Fragment implements View.OnClickListener {

    public ImageView contractsImageView;
    private TextView tv_name;
    private TextView tv_phone;

    private String phone;

    public OnContractsView onContractsView;


    /**
     * The layout is inflated with a null parent, so the root's XML layout params are not applied
     * and MATCH_PARENT is set by hand. If inflater is null, the method returns null but still
     * fires onCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;

        if (inflater != null) {
            view = inflater.inflate(R.layout.contracts_fragment,null);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_phone = (TextView) view.findViewById(R.id.tv_phone);
            contractsImageView = (ImageView) view.findViewById(R.id.iv_contracts);

            RelativeLayout rl_phone = (RelativeLayout) view.findViewById(R.id.rl_phone);
            RelativeLayout rl_email = (RelativeLayout) view.findViewById(R.id.rl_email);
            RelativeLayout rl_news = (RelativeLayout) view.findViewById(R.id.rl_news);

            rl_phone.setOnClickListener(this);
            rl_email.setOnClickListener(this);
            rl_news.setOnClickListener(this);

            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(layoutParams);

        }
        // This runs after the text view fields are assigned, so the host can call setName and
        // setPhone from inside onCreated.
        if (onContractsView != null) {
            onContractsView.onCreated();
        }
        return view;
    }


    /**
     * Valid only after onCreateView has run, because tv_name is assigned there.
     */
    public void setName(String name) {
        tv_name.setText(name);
    }


    public void setPhone(String phone) {
        this.phone = phone;
        tv_phone.setText(phone);
    }


    /**
     * The host gets R.id.rl_phone, R.id.rl_email or R.id.rl_news, depending on which row was
     * tapped.
     */
    @Override
    public void onClick(View v) {
        if (onContractsView != null) {
            onContractsView.onClickMenu(v.getId());
        }
    }


    public interface OnContractsView {
        public void onCreated();

        public void onClickMenu(int id);
    }
}
