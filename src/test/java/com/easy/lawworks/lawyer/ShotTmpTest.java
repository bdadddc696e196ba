package com.easy.lawworks.lawyer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import com.easy.lawworks.R;
import com.easy.lawworks.activity.counsel.*;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShotTmpTest {
	static void shot(View v, String name) throws Exception {
		v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		v.layout(0, 0, 720, 1280);
		Bitmap b = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		try (FileOutputStream o = new FileOutputStream("/tmp/lawyer_" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
	}
	@Test
	public void shots() throws Exception {
		LawyerSearchActivity s = LawyerTestSupport.search();
		shot(s.getWindow().getDecorView(), "search");
		s.findViewById(R.id.search_rl_speciality).performClick();
		shot(LawyerTestSupport.popup().getContentView(), "speciality");
		LawyerTestSupport.popup().dismiss();
		((ListView) s.findViewById(R.id.lv_lawyer)).performItemClick(null, 0, 0);
		LawyerPresentationActivity p = LawyerTestSupport.follow(s, LawyerPresentationActivity.class);
		shot(p.getWindow().getDecorView(), "profile");
		p.findViewById(R.id.pre_ll_particulars).performClick();
		shot(LawyerTestSupport.follow(p, LawyerAttestationActivity.class).getWindow().getDecorView(), "attest");
		p.findViewById(R.id.pre_rl_contract_service).performClick();
		LawyerContractServiceActivity r = LawyerTestSupport.follow(p, LawyerContractServiceActivity.class);
		shot(r.getWindow().getDecorView(), "reviews");
		r.findViewById(R.id.call_phone).performClick();
		CheckContractServiceActivity c = LawyerTestSupport.follow(r, CheckContractServiceActivity.class);
		c.findViewById(R.id.check_con_ser_bt_choose_contract).performClick();
		shot(LawyerTestSupport.popup().getContentView(), "category");
		s.navigationBarFragment.navigationRightButton.performClick();
		LawyerCustomizationActivity f = LawyerTestSupport.follow(s, LawyerCustomizationActivity.class);
		shot(f.getWindow().getDecorView(), "filter");
		f.findViewById(R.id.rl_year).performClick();
		shot(LawyerTestSupport.popup().getContentView(), "year");
		f.findViewById(R.id.rl_area).performClick();
		shot(LawyerTestSupport.follow(f, CityListActivity.class).getWindow().getDecorView(), "city");
	}
}
