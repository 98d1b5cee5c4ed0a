/*
 * Describes the screen-effect entry of the edit-mode adding tool. The constructor builds a fixed
 * list of five EffectItems, each with normal and pressed drawables, a title, an effect id and a
 * statistics key, and each starts with its normal drawable as icon. Activation reports a click
 * event and dispatches a message. createView inflates a ScreenEffectFragment and hands it this
 * list, so the row shows the items in list order: classic, reverse, ball, cylinder, cube.
 */
package com.ralsadex.launcherpro.preview.addingtool.effect;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.support.annotation.StringRes;

import com.selnorex.engine.view.GLLayoutInflater;
import com.selnorex.engine.view.GLView;
import com.ralsadex.launcherpro.common.message.MessageDispatcher;
import com.ralsadex.launcherpro.preview.addingtool.AddingToolItem;
import com.ralsadex.launcherpro.report.StatisticsReporter;
import com.ralsadex.mie.launcherpro.R;

import java.util.ArrayList;
import java.util.List;

public class EffectAddingTool extends AddingToolItem {
  /**
   * These are the effect ids carried by the items built below. ScreenEffectContent2 saves the
   * chosen id and picks its click lockout length by comparing against the same values.
   */
  public static final int EFFECT_CLASSIC = 0;
  public static final int EFFECT_REVERSE = 37;
  public static final int EFFECT_BALL = 42;
  public static final int EFFECT_CUBE = 34;
  public static final int EFFECT_CYLINDER = 41;
  private Context context;
  /**
   * Built once per tool. The same item objects go to every fragment that createView inflates, so
   * an icon swapped by selection is shared by all of them.
   */
  private List<ScreenEffectContent2.EffectItem> effectItems;

  public EffectAddingTool(Context context) {
    this.context = context;
    effectItems = new ArrayList();
    ScreenEffectContent2.EffectItem itemEffect = new ScreenEffectContent2.EffectItem();
    Resources resources = context.getResources();
    Drawable drawNormalDefaultDrawable = resources.getDrawable(R.drawable.ic_effect_default_normal);
    itemEffect.normalIcon = drawNormalDefaultDrawable;
    Drawable drawPressDefaultDrawable = resources.getDrawable(R.drawable.ic_effect_default_pressed);
    itemEffect.pressedIcon = drawPressDefaultDrawable;
    // Each item starts unselected by showing its normal drawable;
    // AddingEffectItemView.updateSelected later switches it to pressedIcon.
    Drawable defaultIcon = itemEffect.normalIcon;
    itemEffect.setIcon(defaultIcon);
    String titleDefaultString = loadString(context, R.string.effect_classic);
    itemEffect.setTitle(titleDefaultString);
    // Id 0 matches EFFECT_CLASSIC. A saved preference equal to it marks this item selected when
    // the row is filled.
    itemEffect.effectId = 0;
    // statKey is the event name that EffectItem.sendUpdate reports when this item is clicked.
    itemEffect.statKey = "launcher_effects_classic_click";
    effectItems.add(itemEffect);

    ScreenEffectContent2.EffectItem reverseEffect = new ScreenEffectContent2.EffectItem();
    Resources resourceOne = context.getResources();
    Drawable drawNormalReverseDrawable = resourceOne.getDrawable(R.drawable.ic_effect_buliao_normal);
    reverseEffect.normalIcon = drawNormalReverseDrawable;
    Drawable drawPressedReverseDrawable = resourceOne.getDrawable(R.drawable.ic_effect_buliaol_pressed);
    reverseEffect.pressedIcon = drawPressedReverseDrawable;
    Drawable reverseIcon = reverseEffect.normalIcon;
    reverseEffect.setIcon(reverseIcon);
    String reverseString = loadString(context, R.string.effect_reverse);
    reverseEffect.setTitle(reverseString);
    // The ids set on the following items match EFFECT_REVERSE, EFFECT_BALL, EFFECT_CYLINDER and
    // EFFECT_CUBE. The order in which items are added, not the id, decides their position in the
    // row.
    reverseEffect.effectId = 37;
    reverseEffect.statKey = "launcher_effects_torsional_click";
    effectItems.add(reverseEffect);

    ScreenEffectContent2.EffectItem ballEffect = new ScreenEffectContent2.EffectItem();
    Resources resourceTwo = context.getResources();
    Drawable drawNormalBallDrawable = resourceTwo.getDrawable(R.drawable.ic_effect_ball_normal);
    ballEffect.normalIcon = drawNormalBallDrawable;
    Drawable drawPressedBallDrawable = resourceTwo.getDrawable(R.drawable.ic_effect_ball_pressed);
    ballEffect.pressedIcon = drawPressedBallDrawable;
    Drawable ballIcon = ballEffect.normalIcon;
    ballEffect.setIcon(ballIcon);
    String ballString = loadString(context, R.string.effect_ball);
    ballEffect.setTitle(ballString);
    ballEffect.statKey = "launcher_effects_spherical_click";
    ballEffect.effectId = 42;
    effectItems.add(ballEffect);

    ScreenEffectContent2.EffectItem cylinderEffect = new ScreenEffectContent2.EffectItem();
    Resources resourceThree = context.getResources();
    Drawable drawNormalCylinderDrawable = resourceThree.getDrawable(R.drawable.ic_effect_cyclinder_normal);
    cylinderEffect.normalIcon = drawNormalCylinderDrawable;
    Drawable drawPressedCylinderDrawable = resourceThree.getDrawable(R.drawable.ic_effect_cyclinder_pressed);
    cylinderEffect.pressedIcon = drawPressedCylinderDrawable;
    Drawable cylinderIcon = cylinderEffect.normalIcon;
    cylinderEffect.setIcon(cylinderIcon);
    String cylinderString = loadString(context, R.string.effect_cylinder);
    cylinderEffect.setTitle(cylinderString);
    cylinderEffect.statKey = "launcher_effects_columnar_click";
    cylinderEffect.effectId = 41;
    effectItems.add(cylinderEffect);

    ScreenEffectContent2.EffectItem cubeEffect = new ScreenEffectContent2.EffectItem();
    Resources resourceFour = context.getResources();
    Drawable drawNormalCubeDrawable = resourceFour.getDrawable(R.drawable.ic_effect_cube_normal);
    cubeEffect.normalIcon = drawNormalCubeDrawable;
    Drawable drawPressedCubeDrawable = resourceFour.getDrawable(R.drawable.ic_effect_cube_pressed);
    cubeEffect.pressedIcon = drawPressedCubeDrawable;
    Drawable cubeIcon = cubeEffect.normalIcon;
    cubeEffect.setIcon(cubeIcon);
    String cubeString = loadString(context, R.string.effect_cube);
    cubeEffect.setTitle(cubeString);
    cubeEffect.effectId = 34;
    cubeEffect.statKey = "launcher_effects_cubic_click";
    effectItems.add(cubeEffect);
  }

  private String loadString(Context context, @StringRes int resId) {
    return context.getResources().getString(resId);
  }

  @Override
  public void onRecycle() {
  }

  @Override
  public void onActivated() {
    // Reports the tool click first, then sends a message whose arg1 is 1 through the shared
    // MessageDispatcher.
    StatisticsReporter.reportEvent(context, "launcher_screen_edit_effects_click");
    Message message = new Message();
    message.arg1 = 1;
    MessageDispatcher.getInstance().send(-1, 7, 14, message);
  }

  @Override
  public GLView createView(Context context) {
    // Each call inflates a new fragment from the layout. The cast requires the layout's root to be
    // a ScreenEffectFragment.
    ScreenEffectFragment fragment = (ScreenEffectFragment) GLLayoutInflater.from(context).inflate(
        R.layout.screen_effect_fragment, null);
    // Filling the fragment also attaches its page indicator and highlights the saved effect.
    fragment.setEffects(effectItems);
    return fragment;
  }

  @Override
  public boolean isSelectable() {
    return false;
  }
}
