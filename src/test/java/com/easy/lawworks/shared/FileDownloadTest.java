package com.easy.lawworks.shared;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.easy.lawworks.interfaces.MyRequestCallBack;
import com.easy.lawworks.utils.NetWorkUtils;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * NetWorkUtils.DownLoadFile against the server stand-in, with an order file's URL built as
 * IndentFileLoadingActivity builds it (uploadPath + "/" + fileUrl).
 */
@RunWith(RobolectricTestRunner.class)
public class FileDownloadTest {

	private static final String UPLOAD_PATH = "http://api.service.example/files";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Records the callbacks in order: "loading:N", "success:code", "failure:code". */
	private List<String> download(String url, File target, String suffix) throws Exception {
		final List<String> events = new CopyOnWriteArrayList<String>();
		final CountDownLatch done = new CountDownLatch(1);
		NetWorkUtils.DownLoadFile(url, target.getPath(), suffix, new MyRequestCallBack() {
			@Override
			public void onSuccess(int ResponseCode) {
				events.add("success:" + ResponseCode);
				done.countDown();
			}

			@Override
			public void onLoading(double size) {
				events.add("loading:" + (int) size);
			}

			@Override
			public void onFailure(int ResponseCode) {
				events.add("failure:" + ResponseCode);
				done.countDown();
			}
		});
		assertTrue("no answer from the download", done.await(20, TimeUnit.SECONDS));
		return events;
	}

	@Test
	public void orderFileDownloadsWithProgressEndingAt100() throws Exception {
		String url = UPLOAD_PATH + File.separator + "/f/5008.pdf";
		File target = new File(folder.getRoot(), "EasyLawWork/合同.pdf");
		List<String> events = download(url, target, "pdf");

		assertEquals("success:200", events.get(events.size() - 1));
		assertEquals("loading:100", events.get(events.size() - 2));
		int last = -1;
		for (String e : events.subList(0, events.size() - 1)) {
			int percent = Integer.parseInt(e.substring("loading:".length()));
			assertTrue(events.toString(), percent >= last && percent <= 100);
			last = percent;
		}
		byte[] served;
		try (InputStream in = new URL(url).openStream()) {
			served = in.readAllBytes();
		}
		assertTrue(served.length > 0);
		assertArrayEquals(served, Files.readAllBytes(target.toPath()));
	}

	@Test
	public void missingFileReportsFailureAndLeavesNoFile() throws Exception {
		File target = new File(folder.getRoot(), "EasyLawWork/none.docx");
		List<String> events = download(UPLOAD_PATH + "/f/no-such-file.docx", target, "docx");

		assertEquals("[failure:404]", events.toString());
		assertFalse(target.exists());
	}
}
