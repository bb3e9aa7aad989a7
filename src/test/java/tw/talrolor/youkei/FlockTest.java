/*
 * Drives the farm scene frame by frame through GameTest helpers and checks the chicken rules end
 * to end. It covers feeding, the food limit, leaving and returning, hunger and eggs, egg
 * collection, sickness, growth and hatching. Each test sets up the player and items, starts the
 * farm, then moves a chicken's timestamps into the past instead of waiting.
 */
package tw.talrolor.youkei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Test;

import jp.pritelor.game.UsiParam;
import lib.system.Texture.E2dCharcter;

public class FlockTest extends GameTest {
    private static final long HOUR = 3600000L, DAY = 24 * HOUR;

    /** A farm with one chick of kind 1 (likes food 1, dislikes food 4) in slot 0. */
    private UsiParam farmWithChick() {
        player(100)._item[1] = 1;
        startFarm();
        return chicken(0);
    }

    @Test
    public void aHungryChickWalksToTheDroppedFoodAndEatsIt() {
        UsiParam up = farmWithChick();
        up._onaka = 1;
        tap(80, 800);
        // One sprite is the bar button and one is the dropped food; after the meal only the button
        // remains, and fullness goes from 1 + 2 to 3.
        assertEquals(2, sprites("img_store_01_02.png").size());
        frames(250);
        assertEquals(1, sprites("img_store_01_02.png").size());
        assertEquals(3, up._onaka);
        assertEquals(0.8f, up._param1, 0.001f);
        assertTrue(_PlayerData.instance()._friend[1]._likeOpen);
        assertTrue(playing(R.raw.se_happy));

        up._onaka = 1;
        // x 560 is the fourth bar button, food 4, which this chick dislikes.
        tap(560, 800);
        frames(250);
        assertEquals(0.9f, up._param1, 0.001f);
        assertTrue(_PlayerData.instance()._friend[1]._dislikeOpen);

        tapChicken(0);
        assertEquals(2, sprites("img_store_01_02.png").size());
        assertEquals(2, sprites("img_store_04_02.png").size());
    }

    @Test
    public void aFullChickLeavesTheFoodAndOnlyThreeFoodsLie() {
        farmWithChick();
        for (int i = 0; i < 4; i++) {
            tap(240, 800);
        }
        frames(100);
        // A full chick ignores food, so the count is the button plus three dropped foods: the
        // fourth tap adds none.
        assertEquals(4, sprites("img_store_02_02.png").size());
    }

    @Test
    public void aChickLetsGoOfTheFoodOfALeftScreenAndEatsTheRestoredOne() {
        UsiParam up = farmWithChick();
        up._onaka = 1;
        tap(240, 800);
        // Leaves for the shop and comes back through the tab bar, at x 480 and then x 160, y 915.
        tap(480, 915);
        tap(160, 915);
        frames(250);
        assertEquals(1, sprites("img_store_02_02.png").size());
        // The restored food is eaten once: fullness goes from 1 + 1 to 2, and only the button
        // sprite is left.
        assertEquals(2, up._onaka);
    }

    @Test
    public void fullnessFallsToZeroEggsAreLaidAndAFingerCollectsThem() {
        UsiParam up = farmWithChick();
        // Moves the hunger clock back seven half-hours and the egg clock back three 20-minute
        // steps, expecting fullness 5 to reach 0 and three eggs.
        up._onakaTime -= 7 * 1800000L;
        up._unchiTime -= 3 * 1200000L;
        frames(2);
        assertEquals(0, up._onaka);
        assertEquals(3, sprites("icon_tamago_4.png").size());

        // One continuous drag over every egg, then lift.
        int action = MotionEvent.ACTION_DOWN;
        for (E2dCharcter egg : sprites("icon_tamago_4.png")) {
            touch(action, egg.x(), egg.y());
            action = MotionEvent.ACTION_MOVE;
        }
        touch(MotionEvent.ACTION_UP, 320, 480);
        frames(40);
        assertEquals(0, sprites("icon_tamago_4.png").size());
    }

    @Test
    public void aCollectedGoldenEggPaysOneGold() throws Exception {
        egg(0, 2);
        player(100);
        startFarm();
        E2dCharcter egg = sprites("icon_tamago_2.png").get(0);
        tap(egg.x(), egg.y());
        assertEquals(101, _PlayerData.instance()._gold);
        assertTrue(playing(R.raw.se_coin));
    }

    @Test
    public void eggsLeftLyingMakeAChickSickUnlessTheFanRunsOrItIsVaccinated() {
        UsiParam up = farmWithChick();
        up._byokiTime1 -= 3 * HOUR;
        // No eggs lie yet, so the sickness clock is reset and nothing advances.
        frames(1);
        assertEquals(0, up._byoukiStep);

        up._unchiTime -= 1200000L;
        _PlayerData.instance()._item[7] = 1;
        // Item 7 with a running timer is the fan case, so sickness stays at step 0.
        _PlayerData.instance()._ptimer = HOUR;
        frames(1);
        up._byokiTime1 -= 3 * HOUR;
        frames(1);
        assertEquals(0, up._byoukiStep);

        _PlayerData.instance()._ptimer = 0;
        up._yobo = true;
        up._byokiTime1 -= 3 * HOUR;
        frames(1);
        assertEquals(0, up._byoukiStep);

        up._yobo = false;
        // Two hours give step 2 with no sickness time; one more hour reaches step 3 and sets it.
        up._byokiTime1 -= 2 * HOUR;
        frames(1);
        assertEquals(2, up._byoukiStep);
        assertEquals(0L, up._byokiTime2);
        up._byokiTime1 -= HOUR;
        frames(1);
        assertEquals(3, up._byoukiStep);
        assertNotEquals(0L, up._byokiTime2);
    }

    @Test
    public void aChickGrowsUpAndAnAdultEndsOldOrFeverish() {
        player(100)._item[1] = 2;
        startFarm();
        UsiParam up = chicken(0);
        up._liveTime -= 6 * HOUR;
        frames(1);
        // The result is either normal adult 6 or rare adult 11, depending on chance.
        assertTrue((1 == up._growth && 6 == up._growthID) || (2 == up._growth && 11 == up._growthID));
        assertNotNull(_PlayerData.instance()._friend[up._growthID]);
        assertTrue(playing(R.raw.se_grow));
        up._liveTime -= 2 * DAY;
        frames(1);
        assertEquals(3, up._growth);
        assertEquals(_DEFINE.ROTAI, up._growthID);

        UsiParam sick = chicken(1);
        sick._growth = 1;
        sick._growthID = 6;
        // A day after falling sick, the adult turns feverish.
        sick._byokiTime2 = System.currentTimeMillis() - DAY;
        frames(1);
        assertEquals(3, sick._growth);
        assertEquals(_DEFINE.KONETU, sick._growthID);
    }

    @Test
    public void boughtChicksHatchInTheFirstFreeSlots() {
        _PlayerData p = player(100);
        p._item[1] = 1;
        p._item[3] = 1;
        startFarm();
        // Items 1 and 3 hatch into slots 0 and 1 in order, leaving slot 2 empty and using up the
        // items.
        assertEquals(1, chicken(0)._babyID);
        assertEquals(3, chicken(1)._babyID);
        assertEquals(3, chicken(1)._growthID);
        assertEquals(5, chicken(1)._onaka);
        assertEquals(0.6f, chicken(1)._param1, 0.001f);
        assertEquals(0, chicken(2)._babyID);
        assertEquals(0, p._item[3]);
        assertEquals(1, sprites("usi3.png").size());
    }
}
