/*
 * Checks the rules behind suggestions without any screen. SuggestionsParser reads apps, the
 * catalogue version and category names from XML streams. ScenarioScore combines a child's age fit
 * with an app's rating. Scenario falls back across languages for names and descriptions. score()
 * builds a child whose birthday is shifted by whole years and days from today and returns the
 * score. describe() flattens a Scenario into one comparable string, and xml() wraps text as a
 * UTF-8 stream.
 */
package com.ixrebex.milanlauncher;

import static org.junit.Assert.assertEquals;

import android.util.SparseArray;

import com.ixrebex.milanlauncher.data.Scenario;
import com.ixrebex.milanlauncher.data.ScenarioScore;
import com.ixrebex.milanlauncher.data.Translations;
import com.ixrebex.milanlauncher.data.UserProfile;
import com.ixrebex.milanlauncher.license.SuggestionsParser;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the suggestion jobs rest on: reading the catalogue, scoring, language fallback. */
@RunWith(RobolectricTestRunner.class)
public class SuggestionRulesTest {

    /**
     * BODY closes the app element each test opens, and supplies the name, description and category
     * an app needs to be kept.
     */
    private static final String BODY = "<names><en>N</en></names><descriptions><en>D</en></descriptions>"
            + "<categories><cat>2</cat></categories></app>";

    @Test
    public void parserKeepsCompleteAppsWithDefaultsAndDropsIncompleteOnes() throws Exception {
        List<?> apps = new SuggestionsParser().readApps(xml("<suggestions version='1.0'>"
                + "<app package='org.example.bare'>" + BODY
                + "<app package='org.example.full' minage='4' maxage='6' ispaid='0' rating='3'>" + BODY
                + "<app package='org.example.noage' minage=''>" + BODY
                + "<app minage='4'>" + BODY
                + "<app package='org.example.noname'><names/><descriptions><en>D</en></descriptions>"
                + "<categories><cat>1</cat></categories></app>"
                + "<app package='org.example.nocats'><names><en>N</en></names>"
                + "<descriptions><en>D</en></descriptions><categories/></app>"
                + "</suggestions>"));

        // Only two of the six apps survive. The one with an empty minage, the one without a
        // package, the one without names and the one without categories are all dropped.
        assertEquals(2, apps.size());
        // A bare app gets the defaults: ages 0-99, paid true, rating 0.
        assertEquals("org.example.bare 0-99 paid:true rating:0", describe((Scenario) apps.get(0)));
        assertEquals("org.example.full 4-6 paid:false rating:3", describe((Scenario) apps.get(1)));
    }

    @Test
    public void parserReadsTheVersionOrFallsBackAndReadsCategoryNamesById() throws Exception {
        SuggestionsParser parser = new SuggestionsParser();
        assertEquals(2.5f, parser.readVersion(xml("<suggestions version='2.5'/>")), 0f);
        // A version that is not a number falls back to 0.5.
        assertEquals(0.5f, parser.readVersion(xml("<suggestions version='new'/>")), 0f);

        SparseArray<?> names = parser.readCategories(xml("<suggestions><app package='x'/>"
                + "<categoriesnames><cat id='7'><en>Nature</en><de>Natur</de></cat></categoriesnames>"
                + "</suggestions>"));
        // Only entries under categoriesnames are read, keyed by their id attribute; the app
        // element adds nothing.
        assertEquals(1, names.size());
        assertEquals("Natur", ((Translations) names.get(7)).translate("de"));
    }

    @Test
    public void ageFitFallsWithEachYearOutsideTheRangeCountingOnlyBirthdaysReached() {
        Scenario fourToSix = new Scenario("org.example.x", 4, 6, false, 0);
        // A child turning exactly 5 today fits 4-6 fully; the zero rating adds nothing, so (1 + 0)
        // / 2 * 5 = 2.5.
        assertEquals(2.5f, score(fourToSix, -5, 0), 0.001f);
        // The age fit falls to 1, 1/2, 1/3 and then 0 for zero, one, two and three years outside
        // the range. Here the child is 7, one year above 6, so the age part is 1/2.
        assertEquals(1.25f, score(fourToSix, -8, 1), 0.001f);   // turns 8 tomorrow: 7, a year off
        // Age 8 is two years above 6, so the age part is 1/3.
        assertEquals(2.5f / 3, score(fourToSix, -8, 0), 0.001f);
        // Age 9 is three years above 6, so the age fit drops to zero.
        assertEquals(0f, score(fourToSix, -9, 0), 0.001f);
        // The rating counts half: (1/3 + 4/5) / 2 * 5.
        assertEquals(2.5f / 3 + 2f, score(new Scenario("org.example.y", 4, 6, false, 4), -2, -10), 0.001f);
    }

    @Test
    public void namesFallBackToEnglishThenToAnyLanguage() {
        Scenario app = new Scenario("org.example.x", 0, 99, false, 0);
        HashMap<String, String> names = new HashMap<String, String>();
        names.put("en", "Ducks");
        names.put("de", "Enten");
        app.setNames(names);
        HashMap<String, String> onlyGerman = new HashMap<String, String>();
        onlyGerman.put("de", "Enten zählen");
        app.setDescriptions(onlyGerman);

        // An existing translation is used as it stands.
        assertEquals("Enten", app.getName("de"));
        // With no French name, the English one is used.
        assertEquals("Ducks", app.getName("fr"));
        // With neither the asked language nor English present, any language that exists is used.
        assertEquals("Enten zählen", app.getDescription("en"));
    }

    private static float score(Scenario scenario, int years, int days) {
        Calendar birthday = Calendar.getInstance();
        birthday.add(Calendar.YEAR, years);
        birthday.add(Calendar.DATE, days);
        // Only the birthday is set, as the score reads nothing else from the child here.
        UserProfile child = new UserProfile();
        child.setBirthday(birthday.getTime());
        return new ScenarioScore(scenario, child).getScore();
    }

    private static String describe(Scenario s) {
        return s.getId() + " " + s.getMinAge() + "-" + s.getMaxAge() + " paid:" + s.isPaid()
                + " rating:" + s.getRating();
    }

    private static InputStream xml(String text) {
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
    }
}
