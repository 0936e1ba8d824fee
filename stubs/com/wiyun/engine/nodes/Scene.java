// Stand-in for the game engine's scene (no part of the product): the root of what Director runs.
package com.wiyun.engine.nodes;

public class Scene extends Layer {
}
