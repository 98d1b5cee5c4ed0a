/*
 * Returns -1 for every container, canvas and cell; the type check on the container leaves the
 * result unchanged.
 */
package com.ralsadex.launcherpro.common.effect;

import com.selnorex.engine.graphics.GLCanvas;
import com.selnorex.engine.scroller.effector.subscreeneffector.SubScreenContainer;
import com.ralsadex.launcherpro.workspace.view.Workspace;

public class SubScreenTypeResolver {

    public static final int resolveContainerType(SubScreenContainer subScreenContainer,
            GLCanvas canvas, int cellX, int cellY) {
        int baseIndex = -1;
        if (subScreenContainer != null && !(subScreenContainer instanceof Workspace)) {

        }
        return baseIndex;
    }
}
