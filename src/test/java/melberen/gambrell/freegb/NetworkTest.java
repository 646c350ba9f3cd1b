package melberen.gambrell.freegb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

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
				image.setRGB(3, 3, 0xff00c957);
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

	private String column(long id, String name) {
		Cursor c = ItemDatabase.getInstance(app).open().getItemById(id);
		String value = c.getString(c.getColumnIndexOrThrow(name));
		c.close();
		return value;
	}

	@Test
	public void sharedMapsLinkIsResolved() throws Exception {
		ItemDatabase db = ItemDatabase.getInstance(app).open();
		long id = db.insertItem("Town Hall", "Preparing", "a", null, "allDonkeys", "allDonkeys", null, null, "child",
				"allDonkeys", "allDonkeys", base + "/goo?l=https://goo.gl/maps/abc", null, null, "x", null, null, null, null, null, null, null);
		AutoMaps service = Robolectric.setupService(AutoMaps.class);
		service.onHandleIntent(new Intent(app, AutoMaps.class));
		for (int i = 0; i < 200 && column(id, "item_http").equals("Preparing"); i++) Thread.sleep(25);
		assertEquals("mapsID=,12.5,-3.25,Town Hall", column(id, "item_http"));
		// AutoMaps hands on to the auto-save.
		assertEquals(AutoSave.class.getName(), shadowOf(service).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void iconIsFetchedFromTheBookmarksPage() throws Exception {
		ItemDatabase db = ItemDatabase.getInstance(app).open();
		long[] ids = new long[3];
		for (int i = 0; i < ids.length; i++)
			ids[i] = db.insertItem("Local" + i, base, "a", null, "allDonkeys", "allDonkeys", null, null, "child",
					"allDonkeys", "allDonkeys", base, null, null, "x", null, null, null, null, null, null, null);
		// Started as MainActivity starts it. SupaCC1 and the dispatcher mark the rows "c"; the
		// dispatcher's worker slots fetch the row the item cursor was stepped back to (the middle one).
		ImageDownloader service = Robolectric.setupService(ImageDownloader.class);
		service.onHandleIntent(new Intent(app, ImageDownloader.class));
		for (Looper looper : ShadowLooper.getAllLoopers())
			if (looper.getThread().getName().equals("HandlerThread")) shadowOf(looper).idle();
		for (Thread worker : new Thread[] {service.workerM, service.workerN, service.workerO, service.workerT})
			if (worker != null) worker.join(10000);
		String icon = column(ids[1], "item_iname");
		assertTrue(icon, icon.length() > 10);
		assertEquals(0xff00c957, ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(icon))).getRGB(3, 3));
	}
}
