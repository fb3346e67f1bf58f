/*
 * Implementations keep a red dot's state between checks by pairing check with saveRedDot and
 * getRedDot. check may throw any Throwable, so callers must catch it.
 */
package cn.callalin.android.saturn.manager;

import cn.callalin.android.saturn.manager.entity.RedDotEntity;
import cn.callalin.android.saturn.manager.model.RedDotModel;

/**
 * One red dot of the community (such as the home's hot topics): whether it shows, kept between
 * checks, and cleared once seen.
 */
public interface RedDotAware {
    RedDotModel check() throws Throwable;

    void saveRedDot(RedDotEntity redDotEntity);

    RedDotEntity getRedDot();

    void clear();
}
