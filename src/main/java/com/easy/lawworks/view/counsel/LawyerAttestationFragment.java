/*
 * Shows a lawyer's credentials: a photo and six text fields for name, year, number, location with
 * speciality, work experience and educational background. onCreateView inflates the layout, stores
 * all seven views and then fires onViewCreated. The host fills the fields through the setters,
 * which need those views to exist and so must not be called before onCreateView.
 */
package com.easy.lawworks.view.counsel;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.easy.lawworks.R;

public class LawyerAttestationFragment extends Fragment {

    private ImageView iv_attestation_image;
    private TextView tv_attestation_name;
    private TextView tv_attestation_year;
    private TextView tv_attestation_number;
    private TextView tv_attestation_location_and_speciality;
    private TextView tv_attestation_work_experience;
    private TextView tv_attestation_educational_background;
    public OnLawyerAttestationViewClickListener onLawyerAttestationViewClickListener;

    /**
     * The layout is inflated with no parent, so MATCH_PARENT is applied here. A null inflater
     * returns null and skips the host callback.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;

        if (inflater != null) {
            view = inflater.inflate(R.layout.counsel_lawyer_attestation_fragment, null);
            iv_attestation_image = (ImageView) view.findViewById(R.id.iv_attestation_image);
            tv_attestation_name = (TextView) view.findViewById(R.id.tv_attestation_name);
            tv_attestation_year = (TextView) view.findViewById(R.id.tv_attestation_year);
            tv_attestation_number = (TextView) view.findViewById(R.id.tv_attestation_number);
            tv_attestation_location_and_speciality = (TextView) view.findViewById(R.id.tv_attestation_location_and_speciality);
            tv_attestation_work_experience = (TextView) view.findViewById(R.id.tv_attestation_work_experience);
            tv_attestation_educational_background = (TextView) view.findViewById(R.id.tv_attestation_educational_background);

            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(layoutParams);

            // Fired only after every view field is assigned, so the host may call any setter from
            // inside onViewCreated.
            if (onLawyerAttestationViewClickListener != null) {
                onLawyerAttestationViewClickListener.onViewCreated();
            }

        }
        return view;
    }

    /**
     * Shows the bitmap as given; each setter writes directly to a view captured in onCreateView.
     */
    public void SetAttestationLawyerImage(Bitmap Image) {
        iv_attestation_image.setImageBitmap(Image);
    }

    public void SetAttestationLawyerName(String name) {
        tv_attestation_name.setText(name);
    }

    public void SetAttestationLawyerYear(String year) {
        tv_attestation_year.setText(year);
    }

    public void SetAttestationLawyerNumber(String number) {
        tv_attestation_number.setText(number);
    }

    /**
     * A single text view shows both location and speciality, so the caller passes one string
     * already combining the two.
     */
    public void SetAttestationLawyerAddressAndSpeciality(String AddressAndSpeciality) {
        tv_attestation_location_and_speciality.setText(AddressAndSpeciality);
    }

    public void SetAttestationLawyerWorkExperience(String workexperience) {
        tv_attestation_work_experience.setText(workexperience);
    }

    public void SetAttestationLawyerEducationalBackground(String educationalbackground) {
        tv_attestation_educational_background.setText(educationalbackground);
    }

    /**
     * Its single callback tells the host the views are ready to be filled.
     */
    public interface OnLawyerAttestationViewClickListener {

        public void onViewCreated();
    }

}
