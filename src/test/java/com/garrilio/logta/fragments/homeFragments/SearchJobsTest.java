/*
 * Drives the app's home screen under Robolectric through every way into a store search: a category
 * tile, the search icon, the map toggle, a campaign button and the suggest link. Each test then
 * reads the search fragment's result list back as store names. Every test starts the backend,
 * launches HomeScreen through AppDriver, and waits on the asynchronous loads with
 * AppDriver.waitFor instead of fixed delays. The helpers build on each other: item scrolls one
 * RecyclerView position into view and idles the main looper, row and storeNames are built on item,
 * and awaitStores polls storeNames until it matches the expected order. The static
 * AppConstants.locationInfo is reset after each test.
 */
package com.garrilio.logta.fragments.homeFragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.garrilio.logta.AppDriver;
import com.garrilio.logta.R;
import com.garrilio.logta.activity.AttributeFilterActivity;
import com.garrilio.logta.activity.FeedFilterActivity;
import com.garrilio.logta.activity.HomeScreen;
import com.garrilio.logta.activity.SearchFilterActivityV2;
import com.garrilio.logta.classes.LocationInfo;
import com.garrilio.logta.utils.AppConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * J9-J12 and J14: the store searches reached from the home screen (a category, all stores, the
 * map, a campaign) and the suggest-a-store screen. The screen is made tall enough for the
 * generated search layout to give its result list some room.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SearchJobsTest {
    /**
     * Runs before each test, so each AppDriver call below has a running backend to reach.
     */
    @Before
    public void startBackend() {
        AppDriver.startBackend();
    }

    /**
     * AppConstants.locationInfo is static and outlives a test in the same JVM, so a location
     * simulated in one test would otherwise change distances and ordering in the next.
     */
    @After
    public void forgetDeviceLocation() {
        AppConstants.locationInfo = new LocationInfo();
    }

    // ------------------------------------------------------------------ J9 a category's stores

    @Test
    public void categoryTileListsItsStoresPageByPage() throws Exception {
        // The token from signing in is needed to mark a favourite, which makes the two rows'
        // hearts differ below.
        String token = AppDriver.signIn("966539170001", "سارة", "علي");
        // This favourite is what the test expects to turn the second row's heart red; the first
        // row stays gray.
        AppDriver.post("set_favorites.json", "token", token, "merchantid", "1", "branchid", "11");
        // One store per page forces the paging path; the finally block puts the size back to 10
        // even when an assertion fails.
        backend.BackendServer.op("setting", "page_size", "1");
        try {
            // launchToHome is called only after the backend settings are in place, so the first
            // query already uses one store per page.
            HomeScreen home = AppDriver.launchToHome();
            SearchFragment search = openCategory(home, 0);
            // One store a page: the second page loads when the first row is shown, as total_count
            // says there are two. Without location permission the newest come first.
            awaitStores(search, "تراتوريا روما", "برجر هب");
            // cellTexts reads the whole adapter, scrolling each position into view, so cells off
            // screen in the horizontal strip are checked too.
            assertEquals(Arrays.asList("الكل", "برجر", "إيطالي", "عربي", "قسم العائلات", "عروض مميزة"),
                    cellTexts(search.getView().findViewById(R.id.categoryTypeRecyclerView), R.id.textCell));
            assertEquals("مطاعم", AppDriver.text(search.getView(), R.id.textCategoryName));
            // row scrolls position 1 into view first, so this works even though only one page
            // loaded at first.
            View burger = row(search, 1);
            // The detail line joins district, distance with Arabic-Indic digits and decimal mark,
            // and the branch count; the match must be exact, including spaces.
            assertEquals("العليا - ٢٫٧ km (3 الفروع)", AppDriver.text(burger, R.id.textDetail));
            assertEquals("خصم حتى 50%", AppDriver.text(burger, R.id.textDiscount));
            // heart compares the resource id that the drawable was inflated from, which the
            // Robolectric shadow records.
            assertEquals(R.drawable.heart_red_filled, heart(burger));
            assertEquals(R.drawable.heart_gray, heart(row(search, 0)));
        } finally {
            // Restored in finally so later tests see ten stores per page again, whatever happened
            // above.
            backend.BackendServer.op("setting", "page_size", "10");
        }
    }

    /**
     * Chains three screens: the search opens SearchFilterActivityV2, whose cuisine group opens
     * AttributeFilterActivity, and results travel back through each.
     */
    @Test
    public void filterScreensNarrowTheCategorySearch() throws Exception {
        HomeScreen home = AppDriver.launchToHome();
        SearchFragment search = openRestaurants(home);

        // AppDriver.follow picks up the activity that home started, which is how the filter screen
        // is reached here.
        search.getView().findViewById(R.id.filterLayout).performClick();
        SearchFilterActivityV2 filter = AppDriver.follow(home, SearchFilterActivityV2.class);
        // The attribute groups load asynchronously, so the test waits until the seating group has
        // its two cells before tapping one.
        AppDriver.waitFor("filter groups", () -> cells(filter, "الجلسات").getChildCount() == 2);
        tap(cells(filter, "الجلسات"), "قسم العائلات");
        ViewGroup cuisine = cells(filter, "المطبخ");
        assertEquals(6, cuisine.getChildCount());   // five attributes and the "more" cell
        // Index 5 is the cell after the five attributes shown inline; tapping it opens the full
        // attribute list.
        cuisine.getChildAt(5).performClick();
        AttributeFilterActivity more = AppDriver.follow(filter, AttributeFilterActivity.class);
        RecyclerView rows = more.findViewById(R.id.recyclerView);
        assertEquals(Arrays.asList("برجر", "إيطالي", "عربي", "آسيوي", "مأكولات بحرية", "وجبات سريعة"),
                cellTexts(rows, R.id.textAttributeName));
        tap(rows, "إيطالي");
        more.findViewById(R.id.layoutDone).performClick();
        // Results go back in stack order, first from the attribute list to the filter screen, then
        // from the filter screen to home; the reverse order would leave the filter screen without
        // the chosen cuisine.
        AppDriver.returnResult(filter, more);
        filter.findViewById(R.id.textDone).performClick();
        AppDriver.returnResult(home, filter);

        // With both a seating and a cuisine attribute chosen, only one store remains.
        awaitStores(search, "تراتوريا روما");
        // The chips show the current sort first, then each chosen attribute in the order it was
        // picked.
        assertEquals(Arrays.asList("الأحدث أولاً", "قسم العائلات", "إيطالي"),
                cellTexts(search.getView().findViewById(R.id.filtersLayout), R.id.textFilterType));
        // Choosing new-to-old again keeps one chip of it.
        search.getView().findViewById(R.id.newOldLayout).performClick();
        awaitStores(search, "تراتوريا روما");
        assertEquals(Arrays.asList("الأحدث أولاً", "قسم العائلات", "إيطالي"),
                cellTexts(search.getView().findViewById(R.id.filtersLayout), R.id.textFilterType));
    }

    /**
     * Covers the nearest-first sort, which needs location permission, and the sort popup that
     * switches back to newest-first.
     */
    @Test
    public void nearestAsksForLocationAndSortPopupRequeries() throws Exception {
        HomeScreen home = AppDriver.launchToHome();
        SearchFragment search = openRestaurants(home);

        // Without location permission, choosing nearest shows an explanation dialog before the
        // system request.
        search.getView().findViewById(R.id.nearestLayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.layoutGrantAccess).performClick();
        // Robolectric records the request instead of showing a system prompt; its code and
        // permissions are reused below.
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions[0]);
        // The permission is granted in the shadow application before the callback, so any
        // permission check run inside onRequestPermissionsResult already sees it granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Robolectric does not call back by itself, so the result is delivered by hand with the
        // recorded request code.
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // A fix at these coordinates; the first row's distance then prints as zero to one decimal,
        // that is under 0.05 km.
        Location malqa = new Location(LocationManager.GPS_PROVIDER);
        malqa.setLatitude(24.8125);
        malqa.setLongitude(46.6128);
        shadowOf((LocationManager) home.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(malqa);
        // Once a location arrives the order flips: nearest first instead of newest first.
        awaitStores(search, "برجر هب", "تراتوريا روما");
        assertEquals("الملقا - ٠٫٠ km (3 الفروع)", AppDriver.text(row(search, 0), R.id.textDetail));

        // The sort popup's new-to-old choice re-queries and brings back newest-first ordering.
        search.getView().findViewById(R.id.sortLayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.newOldLayout).performClick();
        awaitStores(search, "تراتوريا روما", "برجر هب");
    }

    /**
     * An attribute with no stores should hide the result list and show the suggest-a-store link
     * instead.
     */
    @Test
    public void attributeWithoutStoresShowsNoStoresAndTheSuggestLink() throws Exception {
        HomeScreen home = AppDriver.launchToHome();
        SearchFragment search = openRestaurants(home);
        tap(search.getView().findViewById(R.id.categoryTypeRecyclerView), "عربي");
        // Waits on the no-results text, since the list itself is hidden and cannot be polled.
        AppDriver.waitFor("no stores", () -> AppDriver.text(search.getView(), R.id.textNoSearchResult).equals("لا توجد نتائج."));
        assertEquals(View.GONE, search.getView().findViewById(R.id.offersScrollview).getVisibility());
        assertEquals(View.VISIBLE, search.getView().findViewById(R.id.suggestLayout).getVisibility());
    }

    // ------------------------------------------------------------------ J10 all stores

    @Test
    public void searchIconSearchesAllStoresByCategoryAndKeyword() throws Exception {
        // The search icon opens the search over all stores; seven are expected, newest first.
        HomeScreen home = AppDriver.launchToHome();
        SearchFragment search = openAllStores(home);
        awaitStores(search, "بين بار", "تراتوريا روما", "برجر هب", "بيت العود", "سترايك بولينج", "جلو سبا", "آيرون جيم");

        // In this search the filter button opens FeedFilterActivity, the category picker, rather
        // than the attribute filter.
        search.getView().findViewById(R.id.filterLayout).performClick();
        FeedFilterActivity categories = AppDriver.follow(home, FeedFilterActivity.class);
        RecyclerView rows = categories.findViewById(R.id.recyclerView);
        // Waits for all six categories, because tap scans only what the adapter holds at the
        // moment it runs.
        AppDriver.waitFor("categories", () -> rows.getAdapter().getItemCount() == 6);
        // Two categories are chosen; the result holds stores from either one.
        tap(rows, "مقاهي");
        tap(rows, "تسوق");
        categories.findViewById(R.id.layoutConfirm).performClick();
        AppDriver.returnResult(home, categories);
        awaitStores(search, "بين بار", "بيت العود");

        EditText keyword = search.getView().findViewById(R.id.editSearch);
        keyword.setText("قهوة");
        // onEditorAction with IME_ACTION_SEARCH acts like the keyboard's search key, sending the
        // typed keyword with the chosen categories still applied.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        awaitStores(search, "بين بار");
    }

    @Test
    public void keyboardSearchWithoutTextSendsNothing() throws Exception {
        HomeScreen home = AppDriver.launchToHome();
        SearchFragment search = openAllStores(home);
        awaitStores(search, "بين بار", "تراتوريا روما", "برجر هب", "بيت العود", "سترايك بولينج", "جلو سبا", "آيرون جيم");
        // Each query shows a loading dialog, so if the latest dialog is still this same instance
        // afterwards, no query was sent.
        Dialog lastLoading = ShadowDialog.getLatestDialog();
        EditText keyword = search.getView().findViewById(R.id.editSearch);
        // Spaces only: the app is expected to treat this like an empty box.
        keyword.setText("   ");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Runs any work the editor action posted before the check, so a late query cannot slip
        // past the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(lastLoading, ShadowDialog.getLatestDialog());
        // The list still holds all seven stores from before.
        assertEquals(7, storeNames(search).size());
    }

    // ------------------------------------------------------------------ J11 map

    @Test
    public void mapButtonShowsTheMapAndListComesBack() throws Exception {
        HomeScreen home = AppDriver.launchToHome();
        SearchFragment search = openRestaurants(home);
        View screen = search.getView();
        // The map icon swaps the list for the map view in the same fragment.
        screen.findViewById(R.id.imageMap).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.mapView).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.offersScrollview).getVisibility());
        // textList switches back; the list reloads, which awaitStores waits for.
        screen.findViewById(R.id.textList).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.mapView).getVisibility());
        awaitStores(search, "تراتوريا روما", "برجر هب");
    }

    // ------------------------------------------------------------------ J12 campaign

    @Test
    public void campaignButtonListsItsStoresAndBannerOpensItsLink() throws Exception {
        HomeScreen home = AppDriver.launchToHome();
        // The campaign button sits on the home page fragment, and its label arrives from the
        // backend, so the test waits for it.
        HomeScreenFragment homePage = AppDriver.fragment(home, HomeScreenFragment.class);
        AppDriver.waitFor("campaign button", () -> AppDriver.text(homePage.getView(), R.id.textCampaignButton).equals("شارك في السحب"));
        homePage.getView().findViewById(R.id.textCampaignButton).performClick();
        // Tapping the button opens the search fragment filtered to the campaign, named in the
        // header.
        SearchFragment search = AppDriver.fragment(home, SearchFragment.class);
        assertEquals("سحب الصيف", AppDriver.text(search.getView(), R.id.textCategoryName));
        awaitStores(search, "بين بار", "برجر هب", "سترايك بولينج");
        // A tap on the search icon with an empty box must not drop the campaign filter; the same
        // three stores come back.
        search.getView().findViewById(R.id.imageSearch).performClick();   // an empty search box keeps the campaign
        awaitStores(search, "بين بار", "برجر هب", "سترايك بولينج");
        View banner = search.getView().findViewById(R.id.campaignBanner);
        // isShown is true only when the banner and all its ancestors are visible.
        assertTrue(banner.isShown());
        banner.performClick();
        // getNextStartedActivity reads the intent the banner fired without launching anything.
        Intent link = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://www.example.com/summer", link.getDataString());
    }

    // ------------------------------------------------------------------ J14 suggest a store

    @Test
    public void suggestLinkSendsTheSuggestion() throws Exception {
        // Suggest-a-store is a page of the home ViewPager, not a separate activity, so success is
        // checked by the pager's current item.
        HomeScreen home = AppDriver.launchToHome();
        SearchFragment search = openRestaurants(home);
        search.getView().findViewById(R.id.layoutSuggest).performClick();
        // The pager belongs to HomeParentFragment; the suggest page index comes from its
        // HomeScreensPageEnum.
        ViewPager pages = AppDriver.fragment(home, HomeParentFragment.class).getView().findViewById(R.id.homeViewpager);
        assertEquals(HomeParentFragment.HomeScreensPageEnum.eSuggest.getValue(), pages.getCurrentItem());
        View suggest = AppDriver.fragment(home, SuggestMerchantFragment.class).getView();
        ((EditText) suggest.findViewById(R.id.editName)).setText("مطعم البحر");
        ((EditText) suggest.findViewById(R.id.editNote)).setText("أسماك طازجة في حي النرجس");
        suggest.findViewById(R.id.layoutSend).performClick();
        // After a successful send the pager leaves the suggest page; a failed send would keep it
        // there until the wait times out.
        AppDriver.waitFor("the suggest screen to close", () -> pages.getCurrentItem() != HomeParentFragment.HomeScreensPageEnum.eSuggest.getValue());
    }

    @Test
    public void suggestionNeedsNameAndNotes() throws Exception {
        // Checks the two required fields in turn: a missing name is reported first, then notes
        // holding only a space.
        HomeScreen home = AppDriver.launchToHome();
        SearchFragment search = openRestaurants(home);
        search.getView().findViewById(R.id.layoutSuggest).performClick();
        View suggest = AppDriver.fragment(home, SuggestMerchantFragment.class).getView();
        ((EditText) suggest.findViewById(R.id.editNote)).setText("أسماك طازجة");
        suggest.findViewById(R.id.layoutSend).performClick();
        // With the name empty and notes filled, only the name message may appear.
        assertEquals("يرجى إدخال الاسم.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ((EditText) suggest.findViewById(R.id.editName)).setText("مطعم البحر");
        ((EditText) suggest.findViewById(R.id.editNote)).setText(" ");
        // A single space in the notes is rejected like empty notes.
        suggest.findViewById(R.id.layoutSend).performClick();
        assertEquals("يرجى إدخال ملاحظاتك.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ViewPager pages = AppDriver.fragment(home, HomeParentFragment.class).getView().findViewById(R.id.homeViewpager);
        // Neither failed send moves the pager off the suggest page.
        assertEquals(HomeParentFragment.HomeScreensPageEnum.eSuggest.getValue(), pages.getCurrentItem());
    }

    // ------------------------------------------------------------------ helpers

    /** Waits for the home screen's category tiles and taps the one at that position. */
    private static SearchFragment openCategory(HomeScreen home, int position) {
        // Category tiles are loaded from the backend into this RecyclerView on the home page
        // fragment.
        RecyclerView tiles = AppDriver.fragment(home, HomeScreenFragment.class).getView().findViewById(R.id.recyclerViewCategories);
        // getChildCount counts only laid-out children, so the tile at position must be on screen;
        // the wait ends once it is.
        AppDriver.waitFor("category tiles", () -> tiles.getChildCount() > position);
        // The click goes to categoryCardView inside the tile, which holds the click listener.
        tiles.getChildAt(position).findViewById(R.id.categoryCardView).performClick();
        return AppDriver.fragment(home, SearchFragment.class);
    }

    /** Opens the first tile, the restaurants, and waits for its two stores, the newest first. */
    private static SearchFragment openRestaurants(HomeScreen home) {
        // Position 0 is the restaurants tile; with no location the newest store comes first.
        SearchFragment search = openCategory(home, 0);
        awaitStores(search, "تراتوريا روما", "برجر هب");
        return search;
    }

    /** Waits for the home screen's city and taps its search icon. */
    private static SearchFragment openAllStores(HomeScreen home) {
        View homePage = AppDriver.fragment(home, HomeScreenFragment.class).getView();
        RecyclerView tiles = homePage.findViewById(R.id.recyclerViewCategories);
        // Tiles appearing is taken as the sign that the home page has loaded before the search
        // icon is tapped.
        AppDriver.waitFor("the home screen", () -> tiles.getChildCount() > 0);
        homePage.findViewById(R.id.imageSearch).performClick();
        return AppDriver.fragment(home, SearchFragment.class);
    }

    /** Waits until the search list holds these stores, in this order (scrolling through it as a user does). */
    private static void awaitStores(SearchFragment search, String... names) {
        // A List compares in order, so awaitStores checks the sequence and not just the set of
        // names.
        List<String> want = Arrays.asList(names);
        try {
            // storeNames may throw AssertionError from item when a row is not laid out yet; inside
            // the poll that counts only as not ready yet.
            AppDriver.waitFor("stores " + want, () -> {
                try {
                    return storeNames(search).equals(want);
                } catch (AssertionError notShownYet) {
                    return false;
                }
            });
        } catch (AssertionError timedOut) {
            // On timeout the list is read once more and compared, so the failure shows the actual
            // names instead of a bare timeout.
            assertEquals(want, storeNames(search));
        }
    }

    private static List<String> storeNames(SearchFragment search) {
        // The result list's id is offersScrollview, which the map test also toggles.
        RecyclerView list = search.getView().findViewById(R.id.offersScrollview);
        List<String> names = new ArrayList<>();
        // Counts adapter items rather than children, so rows below the screen are scrolled in and
        // read as well.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) names.add(AppDriver.text(row(search, i), R.id.textMerchantName));
        return names;
    }

    private static View row(SearchFragment search, int position) {
        // All result rows come from the same RecyclerView, so row only adds the lookup of that
        // list to item.
        return item(search.getView().findViewById(R.id.offersScrollview), position);
    }

    /** The list's item at that position, scrolled into view. */
    private static View item(RecyclerView list, int position) {
        // scrollToPosition only requests a scroll; idling the main looper runs the layout pass
        // that binds the holder.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // A null holder means the position is still not bound after layout, so the caller gets an
        // AssertionError that awaitStores can catch.
        if (holder == null) throw new AssertionError("item " + position + " not shown");
        return holder.itemView;
    }

    /** The texts of the view with that id in each cell of a list or layout. */
    private static List<String> cellTexts(ViewGroup cells, int id) {
        List<String> out = new ArrayList<>();
        // A RecyclerView is counted by its adapter, so off-screen items count; any other ViewGroup
        // by its present children.
        int n = cells instanceof RecyclerView ? ((RecyclerView) cells).getAdapter().getItemCount() : cells.getChildCount();
        for (int i = 0; i < n; i++) out.add(AppDriver.text(cells instanceof RecyclerView ? item((RecyclerView) cells, i) : cells.getChildAt(i), id));
        return out;
    }

    /** Taps the cell that shows this text. */
    private static void tap(ViewGroup cells, String label) {
        // Same counting as cellTexts; cells are tried in order and the first that shows the label
        // is tapped.
        int n = cells instanceof RecyclerView ? ((RecyclerView) cells).getAdapter().getItemCount() : cells.getChildCount();
        for (int i = 0; i < n; i++) {
            View cell = cells instanceof RecyclerView ? item((RecyclerView) cells, i) : cells.getChildAt(i);
            View shown = withText(cell, label);
            if (shown == null) continue;
            while (!shown.hasOnClickListeners()) shown = (View) shown.getParent();
            shown.performClick();
            return;
        }
        // Reached only when no cell shows the label.
        throw new AssertionError("no cell shows " + label);
    }

    /**
     * Depth-first search returning the first TextView whose whole text equals the label.
     */
    private static View withText(View v, String label) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(label)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The attribute cells of the filter screen's group with that title. */
    private static ViewGroup cells(SearchFilterActivityV2 filter, String group) {
        // Each child of attributesLayout is one group: a textName title and a filtersLayout of its
        // attribute cells.
        ViewGroup sections = filter.findViewById(R.id.attributesLayout);
        for (int i = 0; i < sections.getChildCount(); i++) {
            View section = sections.getChildAt(i);
            if (AppDriver.text(section, R.id.textName).equals(group)) return section.findViewById(R.id.filtersLayout);
        }
        throw new AssertionError("no filter group " + group);
    }

    private static int heart(View row) {
        // Reads which resource the favourite icon was inflated from, so the test can tell the
        // filled and gray hearts apart.
        return shadowOf(((ImageView) row.findViewById(R.id.imageFavorite)).getDrawable()).getCreatedFromResId();
    }
}
