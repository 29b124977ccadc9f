package com.brarevan.saywhatttt;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Static helpers for object files, screen size and date-string conversion.
 */
public class IO {
	/**
	 * @param saveFile
	 * @param queue
	 * @return true if successfully saved, otherwise false
	 */
	public static boolean saveQueue(File saveFile, Whatttt queue) {
		boolean success = false;
		try {
			// Any failure is caught and reported as false. This includes a Whatttt graph that
			// isn't Serializable or a file that can't be opened.
			ObjectOutputStream os = new ObjectOutputStream(new FileOutputStream(saveFile));
			os.writeObject(queue);
			os.flush();
			os.close();
			success = true;
		} catch (Exception e) {
		}
		return success;
	}

	/**
	 * @param saveFile
	 * @return queue, or null if it could not be loaded
	 * @throws Exception
	 */
	public static Whatttt loadQueue(File saveFile) throws Exception {
		Whatttt queue = null;
		FileInputStream fileStream = null;
		// Every Exception is caught here. A missing file, corrupt data or a stored object of
		// another class yields null instead of a throw, and the file is closed either way.
		try {
			fileStream = new FileInputStream(saveFile);
			ObjectInputStream iStream = new ObjectInputStream(
					fileStream);
			

			queue = (Whatttt) iStream.readObject();
			

			iStream.close();

		} catch (Exception e) {
		} finally {
			try { if (fileStream != null) fileStream.close(); } catch (Exception e) {}
		}
		return queue;
	}

	// Generate file name based on the url
	/**
	 * @param url
	 *            - image link that we want to generate the filename from
	 * @return name of the file
	 */
	public static String getFileName(String url) {
		String fileName = "";
		// "[]" yields an empty name. Otherwise the last 14 characters are dropped and the last
		// path segment is kept: ".../img/photo.jpg?size=12345678" gives "photo.jpg". Any other url
		// shorter than 14 characters throws StringIndexOutOfBoundsException.
		if (!url.equals("[]")) {
			url = url.substring(0, url.length() - 14);

			String parts[] = url.split("/");
			fileName = parts[parts.length - 1];
		}

		return fileName;

	}

	/**
	 * Display.getSize needs API level 13 or higher.
	 */
	@SuppressLint("NewApi")
	public static Point getScreenSize(Display display) {
		final Point size = new Point();
		display.getSize(size);
		return size;
	}

	/**
	 * @param d
	 *            - Display object
	 * @return height of the display screen in pixels
	 */
	public static int getScreenHeight(Display d) {
		Point size = new Point();
		d.getSize(size);
		return size.y;
	}

	/**
	 * @param activityContext
	 * @return height of a post block in pixels in the current activity
	 */
	public static int getPostHeight(Context activityContext) {
		Point size = new Point();
		// activityContext must be an Activity, or this cast throws ClassCastException.
		WindowManager wM = ((Activity) activityContext).getWindowManager();
		Display display = wM.getDefaultDisplay();
		display.getSize(size);
		// This is integer division: a 1920-pixel-high screen gives 640, and 1000 gives 333.
		int height = size.y / 3;
		return height;
	}


	public static String parseDateToServer(String time) {

		String inputPattern = "yyyy-MM-dd HH:mm:ss";
		String outputPattern = "MM/dd/yyyy";
		SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
		SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

		Date date = null;
		String str = null;

		// Unparsable input returns null. Both formats use the default locale and time zone, and
		// the time of day is dropped.
		try {
			date = inputFormat.parse(time);
			str = outputFormat.format(date);
		} catch (Exception e) {
		}

		return str;
	}

	/**
	 * @param time
	 * @return date in dd/MM/yyyy format
	 */
	public static String parseDateToAndroid(String time) {

		String inputPattern = "yyyy-MM-dd HH:mm:ss";
		String outputPattern = "dd/MM/yyyy";
		SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
		SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

		Date date = null;
		String str = null;

		try {
			date = inputFormat.parse(time);
			str = outputFormat.format(date);
		} catch (Exception e) {
		}

		return str;
	}

	public static String parseDateToDrupal(String time) {

		String outputPattern = "yyyy-MM-dd HH:mm:ss";
		String inputPattern = "dd/MM/yyyy";
		SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
		SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

		Date date = null;
		String str = null;

		// The output time is always 00:00:00 because the input has no time part. Unparsable input
		// returns null.
		try {
			date = inputFormat.parse(time);
			str = outputFormat.format(date);
		} catch (Exception e) {
		}

		return str;
	}
}
