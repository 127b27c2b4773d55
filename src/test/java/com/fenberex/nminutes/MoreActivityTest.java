/*
 * A MockWebServer plays the app-list server. Each test queues the reply before it starts
 * MoreActivity, reads back the request that was sent, and then looks at the list adapter, which is
 * set asynchronously once a reply has been handled.
 */
package com.fenberex.nminutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;
import com.squareup.okhttp.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app-list server on this machine: stubs/hosts points api.service.example at it. */
@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {
	MockWebServer server = new MockWebServer();

	@Before
	public void start() throws Exception {
		// The port is fixed at 80; if it is taken or needs privileges here, start throws and every
		// test fails.
		server.start(80);
	}

	@After
	public void shutdown() throws Exception {
		server.shutdown();
	}

	@Test
	public void listsTheAppsOfTheServer() throws Exception {
		// Two apps whose score and download_num come as strings; the second row is the one checked
		// below.
		server.enqueue(new MockResponse().setBody("{\"responseData\":{\"ToolsList\":["
				+ "{\"app_icon\":\"http://icons.example/a.png\",\"app_title\":\"A\",\"app_content\":\"first\","
				+ "\"score\":\"4.5\",\"download_num\":\"120\",\"app_url\":\"https://example.com/a\"},"
				+ "{\"app_icon\":\"http://icons.example/b.png\",\"app_title\":\"B\",\"app_content\":\"second\","
				+ "\"score\":\"3\",\"download_num\":\"7\",\"app_url\":\"https://example.com/b\"}]}}"));
		MoreActivity more = Robolectric.setupActivity(MoreActivity.class);
		assertEquals(more.getString(R.string.more_app), more.title.getText().toString());
		// takeRequest blocks until the activity's request arrives, which also proves that a
		// request was made.
		RecordedRequest request = server.takeRequest();
		assertEquals("/camera/itoolslist", request.getPath());
		assertTrue(request.getBody().readUtf8().contains("app_id=YOUR_APP_ID"));
		// The adapter appears only after the reply has been handled, so the looper runs until it
		// exists.
		PlayActivityTest.runUntil(() -> more.listview.getAdapter() != null);

		assertEquals(2, more.listview.getAdapter().getCount());
		View row = more.listview.getAdapter().getView(1, null, more.listview);
		assertEquals("B", ((TextView) row.findViewById(R.id.title)).getText().toString());
		assertEquals("second", ((TextView) row.findViewById(R.id.subtitle)).getText().toString());
		// download_num "7" shows as "(7)", and score "3" gives a rating of exactly 3.
		assertEquals("(7)", ((TextView) row.findViewById(R.id.num)).getText().toString());
		assertEquals(3f, ((RatingBar) row.findViewById(R.id.ratingbar)).getRating(), 0f);
		// The row's download button opens that app's app_url through ACTION_VIEW.
		row.findViewById(R.id.down).performClick();
		Intent view = shadowOf(more).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://example.com/b", view.getDataString());
	}

	@Test
	public void anErrorStatusLeavesTheListEmpty() throws Exception {
		server.enqueue(new MockResponse().setResponseCode(500));
		MoreActivity more = Robolectric.setupActivity(MoreActivity.class);
		server.takeRequest();
		// Nothing signals a failure, so the test gives the request thread time and then runs
		// pending main-thread work before checking that no adapter was set.
		Thread.sleep(500);
		PlayActivityTest.idle(100);
		assertNull(more.listview.getAdapter());
		assertFalse(more.isFinishing());
	}
}
