package com.lorrono.boneanchor;

import java.util.List;

/**
 * One locator for {@link BoneAnchorEngine#process} to resolve and publish.
 *
 * @param locatorName             the locator published at the resolved bone's tip
 * @param rotationLocatorName     the locator for the bone transform alone, or null for none
 * @param chain                   bone names tried in order of priority
 * @param fuzzyTokenGroups        lowercase token groups a bone name must all match, or null
 * @param extendToFarthest        prefer fuzzy and extend to the farthest descendant
 * @param bailIfNameIsRealLocator a chain name that is a native locator wins over any bone
 */
public record BoneAnchorRequest(String locatorName, String rotationLocatorName, List<String> chain,
        List<String[]> fuzzyTokenGroups, boolean extendToFarthest, boolean bailIfNameIsRealLocator) {
}
