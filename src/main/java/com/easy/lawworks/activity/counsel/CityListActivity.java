/*
 * Shows the city names stored one per line in the raw resource china_city_name, and returns the
 * tapped name to the caller as the "area" extra with RESULT_OK. The file is read in full on the
 * main thread in onCreate before the list is shown.
 */
package com.easy.lawworks.activity.counsel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.easy.lawworks.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * 城市列表，选择后以 "area" 返回所选城市
 */
public class CityListActivity extends Activity {

	private ListView city_list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city_list);

		city_list = (ListView) findViewById(R.id.city_list);
		city_list.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, readCityNames()));
		city_list.setOnItemClickListener(onCityItemClickListener);
	}

	// 城市单击，返回所选城市
	AdapterView.OnItemClickListener onCityItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent();
			// The adapter holds plain strings, so the item is the trimmed line from the file,
			// exactly as displayed.
			intent.putExtra("area", (String) parent.getItemAtPosition(position));
			setResult(RESULT_OK, intent);
			finish();
		}
	};

	// 读取城市名称文件，每行一个城市
	private List<String> readCityNames() {
		// On a read error the list keeps the lines read so far, and the screen then shows a short
		// or empty list instead of failing.
		List<String> cities = new ArrayList<String>();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(
				getResources().openRawResource(R.raw.china_city_name), StandardCharsets.UTF_8))) {
			String line;
			while ((line = reader.readLine()) != null) {
				// Lines that are blank or only whitespace are skipped. Other lines are stored
				// trimmed, so " 北京 " shows and returns as "北京".
				if (line.trim().length() > 0) {
					cities.add(line.trim());
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return cities;
	}
}
