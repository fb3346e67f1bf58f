// Stand-in for the ByteDance (pangle) ad SDK's constants: the video orientations the reward ad asks for.
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    int VERTICAL = 1;
    int HORIZONTAL = 2;
}
