/*
 * Tests the farm, the chicken popup, shipping, the shop and the tabs by driving __Game through
 * GameTest and checking the scene, visible sprites and texts, dialogs, toasts and player fields.
 * Each test saves its player before startFarm, because the game reads the player when it starts.
 * Fields changed after that are followed by frames(1) or a tap before they are checked, so the
 * game can act on them. Positions are game units on a 640-wide screen. The bottom bar at y 915
 * holds the farm tab at x 160 and the shop tab at x 480.
 */
package tw.talrolor.youkei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import jp.pritelor.game.UsiParam;
import jp.pritelor.script.ScriptDataitem;
import jp.pritelor.script.ScriptManager;
import lib.system.Texture.E2dCharcter;
import lib.system.Texture.core.TextureManager;

public class ScreenTest extends GameTest {
    /**
     * Centres of the popup's cure, ship and close buttons, which share one row at y 695.
     */
    private static final int POPUP_CURE = 175, POPUP_SHIP = 320, POPUP_CLOSE = 465, POPUP_Y = 695;

    /**
     * The message of the latest alert dialog, as shown text.
     */
    private String dialogText() {
        return shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void thePopupShowsTheChickenAndGivesVaccineAndMedicine() {
        // Item 1 set to 1 gives one chick in slot 0. Items 8 and 9 are one vaccine and one
        // medicine, which the cure taps below use up.
        _PlayerData p = player(100);
        p._item[1] = 1;
        p._item[8] = 1;
        p._item[9] = 1;
        startFarm();
        UsiParam up = chicken(0);
        // Taps empty ground on the side away from the chick (x 560 if the chick is left of 320,
        // else 80), so no popup or black overlay should appear.
        tap(sprites("usi1.png").get(0).x() < 320 ? 560 : 80, 480);
        assertTrue(sprites("popup_bg.png").isEmpty());
        assertTrue(sprites("black.png").isEmpty());

        tapChicken(0);
        // The popup darkens the farm with one black overlay and shows the chick's name, its text,
        // an age of zero and a weight of 0.5 kg.
        assertEquals(1, sprites("black.png").size());
        assertTrue(shows("白色小鸡") && shows("喜欢玉米的小鸡。") && shows("00小时00分") && shows("0.5Kg"));
        assertEquals(5, sprites("icon_manpuku.png").size());
        assertEquals(2, sprites("icon_nazo.png").size());
        assertEquals(View.VISIBLE, game.get().findViewById(1).getVisibility());
        // With no sickness, the cure button vaccinates: it sets _yobo and uses the only item 8.
        tap(POPUP_CURE, POPUP_Y);
        assertTrue(up._yobo);
        assertEquals(0, p._item[8]);
        tap(POPUP_CLOSE, POPUP_Y);
        assertTrue(sprites("popup_bg.png").isEmpty());
        assertTrue(sprites("black.png").isEmpty());

        // Makes the chick sick at step 3 with a time set. The popup then offers medicine, and one
        // dose clears both the step and the time and uses item 9.
        up._yobo = false;
        up._byoukiStep = 3;
        up._byokiTime2 = 1L;
        tapChicken(0);
        assertEquals(1, sprites("btn_infopopup_kusuri.png").size());
        tap(POPUP_CURE, POPUP_Y);
        assertEquals(0, up._byoukiStep);
        assertEquals(0L, up._byokiTime2);
        assertEquals(0, p._item[9]);

        // At step 5 one dose only lowers the step by two (5 → 3). The next tap, with no item 9
        // left, asks to buy one, and yes leads to the shop.
        up._byoukiStep = 5;
        p._item[9] = 1;
        tap(POPUP_CURE, POPUP_Y);
        assertEquals(3, up._byoukiStep);
        tap(POPUP_CURE, POPUP_Y);
        assertEquals("没有注射药品。需要在商店里购买药吗？", dialogText());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Scene03Shop", sceneName());
    }

    @Test
    public void shippingRanksTheChickenPaysForItAndEmptiesItsSlot() {
        player(100)._item[1] = 2;
        startFarm();
        UsiParam up = chicken(0);
        // Makes chick 0 an adult (growth 1, image 6) weighing 4.2, and gives the first history
        // entry baby ID 5 so its move down the history can be seen.
        up._growth = 1;
        up._growthID = 6;
        up._param1 = 4.2f;
        up._onaka = 5;
        Common.rireki()[0]._babyID = 5;
        frames(1);
        tapChicken(0);
        tap(POPUP_SHIP, POPUP_Y);
        assertEquals("Scene04Syukka", sceneName());
        // Weight 4.2 ranks S and pays 500, so gold goes from 100 to 600. The new record takes
        // rireki[0], the older one moves to rireki[1] and the slot empties. The shipping scene's
        // music replaces the main music.
        assertTrue(shows("S") && shows("500 万日元"));
        assertEquals(1, sprites("usi6.png").size());
        assertEquals(600, _PlayerData.instance()._gold);
        assertEquals(4.2f, Common.rireki()[0]._param1, 0f);
        assertEquals(5, Common.rireki()[1]._babyID);
        assertEquals(0, chicken(0)._babyID);
        assertTrue(playing(R.raw.bgm_syukka) && !playing(R.raw.bgm_main));
        tap(160, 915);
        assertEquals("Scene01Game", sceneName());

        // Chick 1 exists because item 1 was 2. Made old (_DEFINE.ROTAI), it ranks E and pays 20
        // even at weight 9.
        chicken(1)._growth = 3;
        chicken(1)._growthID = _DEFINE.ROTAI;
        chicken(1)._param1 = 9f;
        frames(1);
        tapChicken(1);
        tap(POPUP_SHIP, POPUP_Y);
        assertTrue(shows("E") && shows("20 万日元"));
    }

    /**
     * Taps the buy button of the shop row that shows that item, scrolling it into the list; the
     * finger rests before it lifts, so the list has stopped.
     */
    private void buy(int id) {
        // A row's buy button sits at x 555, 125 below its icon. While that point lies below 900,
        // above the tab bar, the list is dragged up: down at 800, moves to 700, then 600, then 13
        // more moves held at 600 (max keeps 700 − 100·i from going lower), then up.
        E2dCharcter icon = sprites("item" + id + ".png").get(0);
        while (icon.y() + 125 > 900) {
            touch(MotionEvent.ACTION_DOWN, 320, 800);
            for (int i = 0; i < 15; i++) {
                touch(MotionEvent.ACTION_MOVE, 320, Math.max(600, 700 - 100 * i));
            }
            touch(MotionEvent.ACTION_UP, 320, 600);
        }
        // The icon's y is read after scrolling, so the tap follows the row.
        tap(555, icon.y() + 125);
    }

    @Test
    public void theShopListsItsItemsAndABoughtChickAppearsOnTheFarm() {
        player(100);
        startFarm();
        tap(480, 915);
        // Every item of ScriptManager._item must show its name and its price with the unit.
        for (int i = 0; i < ScriptManager._item.size(); i++) {
            ScriptDataitem.DATA item = ScriptManager._item.get(i);
            assertTrue(shows(item.name) && shows(item.money + " 万日元"));
        }
        buy(1);
        // The chick costs 10 and needs confirming. Gold stays at 100 until yes, then drops to 90,
        // and the chick fills slot 0 on the farm.
        assertEquals("需要花10万日元购买白色小鸡吗？", dialogText());
        assertEquals(100, _PlayerData.instance()._gold);
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Scene01Game", sceneName());
        assertEquals(90, _PlayerData.instance()._gold);
        assertEquals(1, chicken(0)._babyID);
        assertEquals(1, sprites("usi1.png").size());
    }

    @Test
    public void theShopSellsFiguresToVaccineAtOnceAndShowsTheFanTime() {
        _PlayerData p = player(1000);
        startFarm();
        tap(480, 915);
        // 3723000 ms is 1 h 2 min 3 s, shown as hours, minutes and seconds.
        p._ptimer = 3723000L;
        frames(1);
        assertTrue(shows("01     02  03"));
        E2dCharcter icon = sprites("item1.png").get(0);
        int y = icon.y();
        // A drag that starts on the buy column scrolls the list up. The latest dialog then holds
        // _DEFINE.MES1.
        touch(MotionEvent.ACTION_DOWN, 555, 320);
        touch(MotionEvent.ACTION_MOVE, 555, 200);
        touch(MotionEvent.ACTION_UP, 555, 200);
        assertTrue(icon.y() < y);
        assertEquals(_DEFINE.MES1, dialogText());

        // These four buy without a dialog. Item 6 comes as a pack ending at 5, item 7 adds two
        // hours (7200000 ms) to the fan timer, items 8 and 9 add one each, and gold falls by 30 +
        // 20 + 15 + 10 = 75.
        buy(6);
        buy(7);
        buy(8);
        buy(9);
        assertEquals(5, p._item[6]);
        assertEquals(3723000L + 7200000L, p._ptimer);
        assertEquals(1, p._item[8]);
        assertEquals(1, p._item[9]);
        assertEquals(1000 - 30 - 20 - 15 - 10, p._gold);
    }

    @Test
    public void theShopRefusesWithoutGoldWithAFullPenAndOutOfOrder() {
        _PlayerData p = player(5);
        startFarm();
        tap(480, 915);
        // With 5 gold, the chick (10) is refused with a toast.
        buy(1);
        assertEquals("金额不足！", ShadowToast.getTextOfLatestToast());

        p._gold = 1000;
        // Three chicks make the pen full. Leaving and re-entering the shop makes it show again
        // with the new gold.
        p._item[1] = 3;
        tap(160, 915);
        tap(480, 915);
        buy(1);
        assertEquals(_DEFINE.MES2, ShadowToast.getTextOfLatestToast());
        // Item 11 is refused here: neither its count nor the gold changes.
        buy(11);
        assertEquals(0, p._item[11]);
        assertEquals(1000, p._gold);
    }

    @Test
    public void theTabsSwitchFarmAndShopAndTheHeaderShowsTheGold() {
        player(123);
        startFarm();
        assertTrue(shows("123 万日元"));
        assertEquals(1, sprites("btn_tab1_on.png").size());
        tap(480, 915);
        assertEquals("Scene03Shop", sceneName());
        assertEquals(1, sprites("btn_tab3_on.png").size());
        tap(160, 915);
        assertEquals("Scene01Game", sceneName());
    }

    @Test
    public void anEmptyFarmOffersTheShopAndTheHelpButtonOpensHelp() {
        player(100);
        startFarm();
        // A player with no chicks is asked at start to go to the shop. On the farm the help button
        // sits at (600, 90), and a tap in help returns to the farm.
        assertEquals("饲养鸡之前必需购买小鸡。移动到商店吗？", dialogText());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Scene03Shop", sceneName());
        tap(160, 915);
        tap(600, 90);
        assertEquals("Scene06Help", sceneName());
        tap(320, 480);
        assertEquals("Scene01Game", sceneName());
    }

    @Test
    public void theFarmBackdropFollowsThePenUpgrades() throws Exception {
        _PlayerData p = player(100);
        // Owning both pen upgrades, items 10 and 11, shows backdrop bg_3.
        p._item[10] = 1;
        p._item[11] = 1;
        startFarm();
        assertEquals(1, sprites("back/bg_3.png").size());
        // The shop has no backdrop: both layers' textures leave with the farm.
        tap(480, 915);
        // Reads the texture manager's private size cache; a texture counts as loaded while its
        // size is cached.
        Field f = TextureManager.class.getDeclaredField("_sizes");
        f.setAccessible(true);
        Map<?, ?> loaded = (Map<?, ?>) f.get(TextureManager.instance());
        assertFalse(loaded.containsKey("back/bg_3.png") || loaded.containsKey("back/bg_sora1.png"));
    }

    @Test
    public void theFanRunsDownAndTheCleaningFigureCollectsEggs() {
        // An egg of type 1 is saved at place 0, one fan (item 7) has an hour on its timer, and
        // there are two cleaning figures (item 6).
        egg(0, 1);
        _PlayerData p = player(100);
        p._item[7] = 1;
        p._ptimer = 3600000L;
        p._item[6] = 2;
        startFarm();
        // Moving the fan's start back 60 s should leave about 3600000 − 60000 = 3540000 ms. The
        // lower bound allows up to a second more of real time.
        p._pstart -= 60000L;
        frames(1);
        assertTrue(3539000L < p._ptimer && p._ptimer <= 3540000L);
        assertEquals(1, sprites("kankisen_01.png").size() + sprites("kankisen_02.png").size());
        // A further hour runs the fan out, and item 7 drops to 0.
        p._pstart -= 3600000L;
        frames(1);
        assertEquals(0, p._item[7]);

        // Over 400 frames (about 13 s at 33 ms each), a cleaning figure collects the egg and one
        // figure is used (2 → 1).
        frames(400);
        assertTrue(sprites("icon_tamago_1.png").isEmpty());
        assertEquals(1, p._item[6]);
    }
}
