package com.jalrovel.auto_team_manager.game;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/**
 * プレイヤーにスポーン指定/設定するためのデータを保持するクラス
 */
public record TeamSpawn(ResourceKey<Level> dimension, BlockPos pos, float yaw, float pitch) {}
