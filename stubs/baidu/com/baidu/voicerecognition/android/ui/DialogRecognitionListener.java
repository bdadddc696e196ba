/*
 * Stand-in for the Baidu voice dialog's DialogRecognitionListener
 * (com.baidu.voicerecognition.android.ui): told the recognised text. The stand-in dialog never
 * recognises anything, so it is never called.
 */
package com.baidu.voicerecognition.android.ui;

import android.os.Bundle;

public interface DialogRecognitionListener {

	/** results holds the texts under "results_recognition". */
	void onResults(Bundle results);
}
