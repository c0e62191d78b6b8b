/*
 * Tests InfoActivity, the film detail page: the fields it shows and the suggestion posters that
 * open other films. It runs the pay-per-view play flow against the credits the server holds for
 * each login, and checks that a stored purchase stays valid for one day. It also covers a failed
 * network check, and PlayerActivity playing the URL it receives. Each play goes through play(),
 * and any refusal dialog is collected through refusal().
 */
package com.dalrirel.cinetotal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.format.DateUtils;
import android.widget.TextView;
import android.widget.VideoView;

import com.dalrirel.cinetotal.Core.Config;
import com.dalrirel.cinetotal.Core.Constants;
import com.dalrirel.cinetotal.RssParse.Caducidad;
import com.dalrirel.cinetotal.RssParse.Item;
import com.dalrirel.cinetotal.UI.AccessActivity;
import com.dalrirel.cinetotal.UI.InfoActivity;
import com.dalrirel.cinetotal.UI.PlayerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Film detail, pay-per-view play, player. */
public class InfoPlayTest extends AppTestBase {

    /**
     * Syncs the catalogue, stores the given login as user_name, and then opens the detail page for
     * idFilm.
     */
    private ActivityController<InfoActivity> detail(String login, int idFilm) throws Exception {
        launchAndSync();
        Constants.setSharedPreferences(app, "user_name", login);
        return detailOf(idFilm);
    }

    /**
     * Builds the intent the way the app does: the Item is read back from the database by id and
     * put as a Serializable under "item" in a Bundle, which is itself the "item" extra. get(0)
     * throws when the lookup returns no row for the id.
     */
    private ActivityController<InfoActivity> detailOf(int idFilm) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("item", Constants.convertirCursorEnList(db().obtenerEntradaPorIdFilm(idFilm)).get(0));
        Intent intent = new Intent(app, InfoActivity.class).putExtra("item", bundle);
        return Robolectric.buildActivity(InfoActivity.class, intent).setup();
    }

    private static String text(InfoActivity info, int id) {
        return ((TextView) info.findViewById(id)).getText().toString();
    }

    /**
     * Each play first pauses and resumes the activity, as on coming back to the page, and then
     * taps the play icon.
     */
    private void play(ActivityController<InfoActivity> info) {
        info.pause().resume();
        info.get().findViewById(R.id.imagePlay).performClick();
    }

    /**
     * Waits until the latest dialog is not a ProgressDialog, returns it, and then clears
     * ShadowAlertDialog's record so the next call sees only newer dialogs. The wait condition also
     * holds while no dialog exists, because null is not a ProgressDialog.
     */
    private AlertDialog refusal() throws Exception {
        await(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ShadowAlertDialog.reset();
        return dialog;
    }

    @Test
    public void detailShowsTheFilmAndSuggestionsThatOpenTheirOwnDetail() throws Exception {
        InfoActivity info = detail("ana", 2).get();
        assertEquals("Galaxia perdida", text(info, R.id.textTitle));
        // Year, duration and genres are shown with labels; the stored genre string "Ciencia
        // Ficción$Acción" is shown as "Ciencia Ficción ,Acción".
        assertEquals("Año: 2019", text(info, R.id.txtAnio));
        assertEquals("Duración: 110min", text(info, R.id.txtDuracion));
        assertEquals("Género: Ciencia Ficción ,Acción", text(info, R.id.txtGenero));

        // The second suggestion slot opens Risas en Madrid's detail and finishes the current page.
        info.findViewById(R.id.imageCartelInteres2).performClick();
        Item suggestion = (Item) nextStarted().getBundleExtra("item").getSerializable("item");
        assertEquals("Risas en Madrid", suggestion.getTitle());
        assertTrue(info.isFinishing());
    }

    @Test
    public void aSmallCatalogueGivesFewerSuggestionsAndEmptySlotsDoNothing() throws Exception {
        launchAndSync();
        // Deleting every row with id_film above 2 leaves only films 1 and 2, so film 1's page has
        // no film for slot 3.
        db().getWritableDatabase().delete("entrada", "id_film > ?", new String[]{"2"});
        InfoActivity info = detailOf(1).get();

        // An empty slot starts nothing and leaves the page open, while slot 1 still opens a film.
        info.findViewById(R.id.imageCartelInteres3).performClick();
        assertNull(nextStarted());
        assertFalse(info.isFinishing());
        info.findViewById(R.id.imageCartelInteres1).performClick();
        assertNotNull(nextStarted());
    }

    @Test
    public void playWithoutCreditsShowsTheServersMessageThenAccess() throws Exception {
        ActivityController<InfoActivity> info = detail("ana", 1);
        play(info);
        // With no credits granted to "ana", the server's refusal text is shown in a dialog.
        AlertDialog dialog = refusal();
        assertEquals("No tienes créditos para ver esta película",
                shadowOf(dialog).getMessage().toString());
        // Its positive button leads to AccessActivity once the main looper runs.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AccessActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void paidPlayOpensThePlayerRecordsThePurchaseAndExpiresAfterADay() throws Exception {
        // One credit pays for film 3, after which the player gets the server's /videos/3.mp4 URL,
        // the credit count drops to 0 and a movie_played line is logged.
        server.grantCredits("bea", 1);
        ActivityController<InfoActivity> info = detail("bea", 3);
        play(info);
        // The player is only started after the server replies, so the test waits for a started
        // intent before reading it.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent player = nextStarted();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(server.getBaseUrl() + "/videos/3.mp4", player.getStringExtra("urlVideo"));
        assertEquals(0, server.getCredits("bea"));
        assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(l -> l.msg.contains("movie_played")));
        // The purchase row for film 3 is read here so that its id can be used to back-date it
        // below.
        Caducidad compra = Constants.convertirCursorEnCaducidad(db().obtenerCaducidadEntrada(3));

        // A second play within the day opens the player again, even though no credit is left.
        play(info);
        assertEquals(PlayerActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Back-dating the purchase by exactly one day expires it: the next play is refused, and
        // film 3 still has a single purchase row.
        db().actualizarCaducidad(compra.get_id(), 3, System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS, 1);
        play(info);
        assertNotNull(refusal());
        assertEquals(1, count(db().obtenerCaducidadEntrada(3)));
    }

    @Test
    public void aPurchasePlaysOnlyWhileYoungerThanADay() throws Exception {
        InfoActivity info = detail("ana", 1).get();
        long now = System.currentTimeMillis();
        // A purchase made one minute less than a day ago (now − 86,400,000 + 60,000 ms) is still
        // valid, while one made exactly a day ago is out of date.
        assertFalse(info.isOutOfDate(new Caducidad(1, now - DateUtils.DAY_IN_MILLIS + 60000)));
        assertTrue(info.isOutOfDate(new Caducidad(1, now - DateUtils.DAY_IN_MILLIS)));
    }

    @Test
    public void aNetworkErrorOnPlayShowsAToast() throws Exception {
        ActivityController<InfoActivity> info = detail("ana", 1);
        // The property is set after the page opens and before play, so the check request goes to
        // loopback port 1 and fails, which shows a toast starting with "Response: ".
        System.setProperty(Config.CHECK_URL, "http://127.0.0.1:1/api/check");
        play(info);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Response: "));
    }

    @Test
    public void playerPlaysTheGivenVideo() {
        // PlayerActivity loads the urlVideo extra into its VideoView and is already playing once
        // setup finishes.
        Intent intent = new Intent(app, PlayerActivity.class).putExtra("urlVideo", "http://127.0.0.1/v.mp4");
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        VideoView video = player.findViewById(R.id.videoView);
        assertEquals("http://127.0.0.1/v.mp4", shadowOf(video).getVideoURIString());
        assertTrue(video.isPlaying());
    }
}
