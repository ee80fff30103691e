/*
 * Drives the main effects screen as a user would, by picking drawer lists, tapping grid cells,
 * using each cell's card, the favorites menu and the search box, and then checks which activity
 * was started and with which extras. Each test builds Main fresh through open(). The helpers that
 * change the screen call Start.settle afterwards, so loading and posted work finish before
 * anything is read. The grid, drawer and dialog lookups all read from the main field, so open()
 * must run first.
 */
package io.zentevan.pixslider;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListPopupWindow;
import android.widget.ListView;

import com.obvotra.components.adapter.LazyAdapterObject;
import com.obvotra.components.favorites.FavoritesManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class EffectCardTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private Main main;

	@Before
	public void standIns() throws Exception {
		StandIns.start();
		// Static fields keep their values while the class stays loaded, so favorites cached by one
		// test would otherwise appear in the next; nulling both caches makes FavoritesManager read
		// them afresh.
		for (String cache : new String[] {"favsCache", "favsListCache"}) {
			Field f = FavoritesManager.class.getDeclaredField(cache);
			f.setAccessible(true);
			f.set(null, null);
		}
	}

	private void open(Intent intent) throws Exception {
		// setup() takes the activity through create, start and resume, so its fragment and grid
		// exist once this returns.
		main = Robolectric.buildActivity(Main.class, intent).setup().get();
		Start.settle(20);
	}

	private PixsliderMainFragment grid() {
		return (PixsliderMainFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	private GridView gridView() {
		return (GridView) main.findViewById(R.id.gridview_fml);
	}

	private void choose(int position) throws Exception {
		ListView drawer = (ListView) main.findViewById(R.id.drawer_list);
		drawer.performItemClick(drawer.getChildAt(position), position, position);
		Start.settle(20);
	}

	private void tap(int position) {
		gridView().performItemClick(gridView().getChildAt(position), position, position);
	}

	/** Presses the cell's options button and picks the card's item of that text. */
	private void card(int position, int text) throws Exception {
		gridView().getChildAt(position).findViewById(R.id.grid_options).performClick();
		// The options button opens a dialog whose card_list holds the item texts; the newest
		// dialog is taken, so an earlier one is not reused.
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.card_list);
		// Every row whose text equals the string is clicked; if none matches, nothing is clicked
		// and the caller's next assertion is what fails.
		for (int i = 0; i < list.getCount(); i++)
			if (main.getString(text).equals(list.getItemAtPosition(i)))
				list.performItemClick(null, i, i);
		Start.settle(20);
	}

	private void menu(int id) throws Exception {
		// The item goes straight to the grid fragment, and each of these items asks for
		// confirmation, so the latest alert's positive button is pressed to carry it out.
		grid().onOptionsItemSelected(new RoboMenuItem(id));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Start.settle(30);
	}

	private Intent started(int requestCode) {
		// A request started from a fragment has the fragment's index packed into the upper 16 bits
		// of its code, so only the low 16 bits are compared; for example, 200 sent from a fragment
		// can arrive as 200 plus a multiple of 65536.
		ShadowActivity.IntentForResult next = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(requestCode, next.requestCode & 0xffff);
		return next.intent;
	}

	@Test
	public void tappingAFreeEffectOpensItInTheEditor() throws Exception {
		open(new Intent(app, Main.class));
		LazyAdapterObject effect = (LazyAdapterObject) gridView().getItemAtPosition(0);
		tap(0);
		Intent editor = started(200);
		assertEquals(ImageActivity.class.getName(), editor.getComponent().getClassName());
		assertEquals(104, effect.effectId);
		assertEquals(104, editor.getIntExtra("effid", 0));
		assertEquals(5, editor.getIntExtra("holes", 0));
		assertEquals(25 + 125, editor.getIntExtra("frames", 0));
	}

	@Test
	public void aLockedEffectOpensThePreviewWhoseResultComesBackToTheGrid() throws Exception {
		open(new Intent(app, Main.class));
		// Drawer row 1 holds locked effects, so the first cell opens the preview under code 100
		// rather than the editor under 200.
		choose(1);
		tap(0);
		Intent preview = started(100);
		assertEquals(PreviewVideo.class.getName(), preview.getComponent().getClassName());
		assertEquals(13, preview.getExtras().size());
		// The preview's own extras are echoed back as the result data, and the grid answers this
		// successful result by starting the preview again under the same code.
		shadowOf(main).receiveResult(preview, Activity.RESULT_OK, new Intent().putExtras(preview));
		assertEquals(PreviewVideo.class.getName(), started(100).getComponent().getClassName());
	}

	@Test
	public void theCardAddsAnEffectToFavoritesAndRemovesIt() throws Exception {
		open(new Intent(app, Main.class));
		card(0, R.string.add_favorite);
		// Drawer row 2 lists favorites, so after cell 0 is added it holds exactly effect 104;
		// removing it through the same card empties the list at once.
		choose(2);
		assertEquals(1, gridView().getCount());
		assertEquals(104, ((LazyAdapterObject) gridView().getItemAtPosition(0)).effectId);
		card(0, R.string.remove_favorite);
		assertEquals(0, gridView().getCount());
	}

	@Test
	public void backupClearAndRestoreGiveTheFavoritesBack() throws Exception {
		// Reports external storage as mounted before Main opens, for the save and restore steps
		// below.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		open(new Intent(app, Main.class));
		// Cell 1 is effect 103, the id that the restored list must show again.
		card(1, R.string.add_favorite);
		choose(2);
		// The count of 0 after clearing shows that the list really was emptied before restore
		// refilled it.
		menu(R.id.save_favs);
		menu(R.id.clear_favs);
		assertEquals(0, gridView().getCount());
		menu(R.id.restore_favs);
		assertEquals(1, gridView().getCount());
		assertEquals(103, ((LazyAdapterObject) gridView().getItemAtPosition(0)).effectId);
	}

	@Test
	public void theSearchBoxListsTheEffectsWhoseTitleHasTheText() throws Exception {
		open(new Intent(app, Main.class));
		// The auto-complete field sits inside the SearchView, so the loop climbs its parents until
		// it reaches it; passing true to setQuery also submits, which runs the search.
		View view = grid().searchAutoComplete;
		while (!(view instanceof SearchView))
			view = (View) view.getParent();
		((SearchView) view).setQuery("roses", true);
		Start.settle(20);
		assertEquals(1, gridView().getCount());
		assertEquals(105, ((LazyAdapterObject) gridView().getItemAtPosition(0)).effectId);
	}

	@Test
	public void aTagOfferedWhileTypingIsShownInTheSearchBoxAndSearched() throws Exception {
		open(new Intent(app, Main.class));
		// Clicking the action item expands the search box, so the typed text reaches it.
		main.findViewById(R.id.action_search).performClick();
		SearchView.SearchAutoComplete box = grid().searchAutoComplete;
		box.setText("tra");
		Start.settle(5);
		assertEquals(1, box.getAdapter().getCount());
		// Robolectric's window never becomes visible to the user, so the filtered list is shown here.
		box.showDropDown();
		// ReflectionHelpers reads the popup that AutoCompleteTextView keeps privately, to reach
		// the suggestion list; clicking row 0 fills the box with the tag and searches it, which
		// gives two effects.
		ListView list = ((ListPopupWindow) ReflectionHelpers.getField(box, "mPopup")).getListView();
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Start.settle(20);
		assertEquals("travel", grid().searchAutoComplete.getText().toString());
		assertEquals(2, gridView().getCount());
	}

	@Test
	public void aSharedPhotoGoesToTheNextEffectOpened() throws Exception {
		File photo = new File(app.getCacheDir(), "shared.jpg");
		// The file must exist, because it is shared as a file URI.
		photo.createNewFile();
		open(new Intent(Intent.ACTION_SEND).setClass(app, Main.class).setType("image/jpeg")
				.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(photo)));
		// The shared photo is not used when Main opens; it goes to whichever effect is opened
		// next, here cell 2, as a one-item galleryPhoto array.
		tap(2);
		assertArrayEquals(new String[] {photo.getPath()}, started(200).getStringArrayExtra("galleryPhoto"));
	}

	@Test
	public void anEffectLinkOpensThatEffect() throws Exception {
		// The effect id travels in the link, so Main starts the editor for effect 102 on its own,
		// with no tap on the grid.
		open(new Intent(Intent.ACTION_VIEW, Uri.parse("com.zentevan.pixslider://effid=102")).setClass(app, Main.class));
		Intent editor = started(200);
		assertEquals(102, editor.getIntExtra("effid", 0));
		assertEquals(4, editor.getIntExtra("holes", 0));
	}
}
