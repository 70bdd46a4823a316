// Stand-in for Minecraft 1.21.1: the renderer's transform stack, which draws nothing here.
package com.mojang.blaze3d.vertex;

public class PoseStack {
    public void pushPose() {
    }

    public void popPose() {
    }

    public void translate(float x, float y, float z) {
    }
}
