package melberen.gambrell.freegb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Base64;

import javax.imageio.ImageIO;

/**
 * AutoMaps and ImageDownloader against a small HTTP server on 127.0.0.1, reached through each
 * bookmark's own URL.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

	private static final int GREEN = 0xff00c957;
	private Application app;
	private HttpServer server;
	private String base;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		// A shortened maps link that redirects to a place link.
		server.createContext("/goo", exchange -> {
			exchange.getResponseHeaders().add("Location",
					base + "/to?u=https://www.google.com/maps/place/Town+Hall/@12.5,-3.25,15z");
			exchange.sendResponseHeaders(302, -1);
			exchange.close();
		});
		server.createContext("/", exchange -> {
			byte[] body;
			if (exchange.getRequestURI().getPath().equals("/icon.png")) {
				BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_ARGB);
				for (int i = 0; i < 32 * 32; i++) image.setRGB(i % 32, i / 32, GREEN);
				ByteArrayOutputStream png = new ByteArrayOutputStream();
				ImageIO.write(image, "png", png);
				body = png.toByteArray();
				exchange.getResponseHeaders().add("Content-Type", "image/png");
			} else {
				body = "<html><head><title>Local</title><link rel=\"icon\" href=\"/icon.png\"></head><body>Hi</body></html>".getBytes();
				exchange.getResponseHeaders().add("Content-Type", "text/html");
			}
			exchange.sendResponseHeaders(200, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		});
		server.start();
	}

	@After
	public void tearDown() {
		server.stop(0);
		ItemDatabase.getInstance(app).open().closeInstance();
		ItemDatabase2.getInstance(app).open().closeDatabase();
	}

	private String column(String name, String column) {
		Cursor c = ItemDatabase.getInstance(app).open().queryByName(name);
		c.moveToFirst();
		String value = c.getString(c.getColumnIndexOrThrow(column));
		c.close();
		return value;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The next service the app starts of that type; other services started before it are passed over. */
	private Intent started(Class<?> type) throws Exception {
		for (int i = 0; i < 400; i++) {
			idle();
			Intent next;
			while ((next = shadowOf(app).getNextStartedService()) != null)
				if (next.getComponent().getClassName().equals(type.getName())) return next;
			Thread.sleep(25);
		}
		throw new AssertionError(type.getSimpleName() + " not started");
	}

	/** The form's OK, then "add to the bottom" in the list dialog that follows. */
	private static void addThrough(View form) {
		form.findViewById(R.id.ok).performClick();
		idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	@Test
	public void sharedMapsLinkIsResolved() throws Exception {
		AppStart.launch();
		Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_SUBJECT, "Town Hall")
				.putExtra(Intent.EXTRA_TEXT, base + "/goo?l=https://goo.gl/maps/abc");
		addThrough(Robolectric.buildActivity(AB.class, share).setup().get().findViewById(android.R.id.content));
		AutoMaps service = Robolectric.setupService(AutoMaps.class);
		service.onHandleIntent(started(AutoMaps.class));
		for (int i = 0; i < 200 && column("Town Hall", "item_http").equals("Preparing"); i++) Thread.sleep(25);
		assertEquals("mapsID=,12.5,-3.25,Town Hall", column("Town Hall", "item_http"));
		// AutoMaps hands on to the auto-save.
		assertEquals(AutoSave.class.getName(), shadowOf(service).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void sharedMapsQueryLinkWithoutMoreParametersIsResolved() throws Exception {
		AppStart.launch();
		// A place link without coordinates can't be read; the link shared after it is still resolved.
		Intent place = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_SUBJECT, "Museum")
				.putExtra(Intent.EXTRA_TEXT, "https://www.google.com/maps/place/Museum");
		addThrough(Robolectric.buildActivity(AB.class, place).setup().get().findViewById(android.R.id.content));
		Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_SUBJECT, "Town Hall")
				.putExtra(Intent.EXTRA_TEXT, "https://maps.google.com/?q=Town+Hall");
		addThrough(Robolectric.buildActivity(AB.class, share).setup().get().findViewById(android.R.id.content));
		AutoMaps service = Robolectric.setupService(AutoMaps.class);
		service.onHandleIntent(started(AutoMaps.class));
		for (int i = 0; i < 200 && column("Town Hall", "item_http").equals("Preparing"); i++) Thread.sleep(25);
		assertEquals("mapsID=Town Hall", column("Town Hall", "item_http"));
		assertEquals("Preparing", column("Museum", "item_http"));
	}

	@Test
	public void bookmarkAddedByHandGetsItsIcon() throws Exception {
		// Images on, and Wi-Fi, which the image pass waits for by default.
		app.getSharedPreferences("t", 0).edit().putString("t", "b").commit();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		FR activity = (FR) AppStart.launch();
		// The intro starts the downloader while the list is empty.
		started(ImageDownloader.class);
		FR.showScreen(37);
		idle();
		View form = activity.findViewById(R.id.fg);
		((EditText) form.findViewById(R.id.inputName)).setText("Local");
		((EditText) form.findViewById(R.id.inputLocation)).setText(base);
		addThrough(form);
		// Back on the grid, its pass starts the downloader for the new row.
		activity = (FR) AppStart.next();
		ImageDownloader service = Robolectric.setupService(ImageDownloader.class);
		service.onHandleIntent(started(ImageDownloader.class));
		for (Looper looper : ShadowLooper.getAllLoopers())
			if (looper.getThread().getName().equals("HandlerThread")) shadowOf(looper).idle();
		String icon = column("Local", "item_iname");
		assertEquals(GREEN, ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(icon))).getRGB(3, 3));
		// The end of the pass reloads the grid, which shows the icon.
		ViewGroup grid = activity.findViewById(R.id.GVSVx);
		for (int i = 0; i < 200 && shown(grid) != GREEN; i++) {
			Thread.sleep(25);
			idle();
		}
		assertEquals(GREEN, shown(grid));
	}

	/** The middle pixel of the image the grid's first cell shows, 0 for none. */
	private static int shown(ViewGroup grid) {
		Drawable image = grid.getChildCount() == 0 ? null
				: ((TextView) grid.getChildAt(0).findViewById(R.id.textViewTitle)).getCompoundDrawables()[0];
		if (!(image instanceof BitmapDrawable)) return 0;
		Bitmap bitmap = ((BitmapDrawable) image).getBitmap();
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}
}
