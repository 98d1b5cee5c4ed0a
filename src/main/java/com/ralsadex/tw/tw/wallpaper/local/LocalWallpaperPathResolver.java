/*
 * Turns TWPath values under the LW prefix into the objects they name. The constructor builds a
 * PathMatcher that maps each pattern to a number, and createObject switches on that number.
 * Depending on the number, it builds a wallpaper set, an item, a choose set or item, the default
 * set or a combo set.
 */
package com.ralsadex.tw.tw.wallpaper.local;

import com.ralsadex.tw.core.base.TWEnvHelp;
import com.ralsadex.tw.tw.PathMatcher;
import com.ralsadex.tw.tw.TWDataManager;
import com.ralsadex.tw.tw.TWObject;
import com.ralsadex.tw.tw.TWObjectProvider;
import com.ralsadex.tw.tw.TWPath;
import com.ralsadex.tw.tw.wallpaper.WallpaperComboSet;

public class LocalWallpaperPathResolver extends TWObjectProvider
{
	private PathMatcher pathMatcher;

	public LocalWallpaperPathResolver()
	{
		super("LW");

		pathMatcher = new PathMatcher();
		// Each pattern's number selects the matching case in createObject. Any path that matches none
		// of them throws.
		pathMatcher.add("/LW/all", 0);
		pathMatcher.add("/LW/item/*", 1);
		pathMatcher.add("/LW/choose", 2);
		pathMatcher.add("/LW/choose/item", 3);
		pathMatcher.add("/LW/default", 4);
        pathMatcher.add("/LW/combo/*", 5);
	}

	@Override
	public TWObject createObject(TWPath path)
	{
		switch(pathMatcher.match(path)){
			case 0:
				return new LocalWallpaperSet(path);

			case 1:
				return new LocalWallpaperItem(path, pathMatcher.getVar(0));

			case 2:
				return new LocalChooseSet(path);

			case 3:
				return new LocalChooseItem(path);

			case 4:
				return new DefaultWallpaperSet(path);
            case 5:
                String[] vs = path.split();
                if (vs.length < 2) {
                    throw new RuntimeException("bad path: " + path);
                }
                // The combo case takes a segment of the split path and has the shared data manager
                // turn that string into the wallpaper sets to combine.
                TWDataManager dataManager = TWEnvHelp.getTWDataManager();
                return new WallpaperComboSet(path, dataManager.getWallpaperSetsFromString(vs[2]));
			default:
				throw new RuntimeException("bad path: " + path);
		}
	}

}
