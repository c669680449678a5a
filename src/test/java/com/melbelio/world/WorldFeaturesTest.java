/*
 * Checks the server-side features by calling the methods the game calls, on a new ServerLevel and
 * ServerPlayer for each test. These are playerWillDestroy and destroyBlock, useWithoutItem,
 * HoeItem.useOn, jumpFromGround, tick and die. Each test resets the config, switches its feature
 * on and builds blocks with set. It then reads the outcome from block states, dropped item stacks,
 * tool damage, orb value and position, and player messages. Random outcomes are pinned by seeding
 * the level's random source, and seed() searches for a seed whose first draw falls on the wanted
 * side.
 */
package com.melbelio.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melbelio.TestConfig;
import com.melbelio.config.SunflowerConfig;

import java.util.List;
import java.util.function.Function;
import java.util.function.LongPredicate;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.WitherSkeleton;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Jobs 17-24: the server-side mixins, called as the game calls them. */
class WorldFeaturesTest {
    /**
     * JUnit creates a new test instance per test method by default, so each test gets an empty
     * level and a new player.
     */
    private final ServerLevel level = new ServerLevel();
    private final ServerPlayer player = new ServerPlayer(level);
    private SunflowerConfig config;

    @BeforeEach
    void freshConfig() {
        config = TestConfig.fresh();
        level.addFreshEntity(player);
    }

    private void set(int x, int y, int z, Block block) {
        // Flag 3 both updates neighbours and sends the change to clients.
        level.setBlock(new BlockPos(x, y, z), block.defaultBlockState(), 3);
    }

    private BlockState at(int x, int y, int z) {
        return level.getBlockState(new BlockPos(x, y, z));
    }

    private ItemStack hold(Item item) {
        ItemStack stack = new ItemStack(item);
        player.getInventory().setItem(0, stack);
        return stack;
    }

    private void breakBlock(int x, int y, int z) {
        BlockPos pos = new BlockPos(x, y, z);
        BlockState state = level.getBlockState(pos);
        // Follows the game's order when a player breaks a block: playerWillDestroy first, then
        // destroyBlock removes the block and drops its item. 512 is the update depth limit.
        state.getBlock().playerWillDestroy(level, pos, state, player);
        level.destroyBlock(pos, true, player, 512);
    }

    private List<ItemStack> drops() {
        // Collects the stacks of every item entity within 20 blocks of the origin.
        return level.getEntitiesOfClass(ItemEntity.class, new AABB(-20, -20, -20, 20, 20, 20), e -> true)
                .stream().map(ItemEntity::getItem).toList();
    }

    /** A seed whose first draw of the level's random source passes {@code test}. */
    private static long seed(LongPredicate test) {
        // Tries seeds from 0 upward until one passes, with no upper bound.
        long s = 0;
        while (!test.test(s)) s++;
        return s;
    }

    @Test
    void choppableLogsMakesTouchingLeavesPersistent() {
        config.setFeature("utility.silk_touch_chopper", true);
        set(0, 0, 0, Blocks.OAK_LOG);
        set(1, 0, 0, Blocks.OAK_LEAVES);
        set(2, 0, 0, Blocks.OAK_LEAVES);
        breakBlock(0, 0, 0);
        // Only the leaves touching the broken log become persistent, and the leaves one block
        // further keep their state.
        assertTrue(at(1, 0, 0).getValue(LeavesBlock.PERSISTENT));
        assertFalse(at(2, 0, 0).getValue(LeavesBlock.PERSISTENT));

        config.setFeature("utility.silk_touch_chopper", false);
        set(0, 0, 0, Blocks.OAK_LOG);
        set(0, 1, 0, Blocks.OAK_LEAVES);
        breakBlock(0, 0, 0);
        // With the feature off, leaves touching a broken log stay non-persistent.
        assertFalse(at(0, 1, 0).getValue(LeavesBlock.PERSISTENT));
    }

    @Test
    void veinMinerBreaksTheConnectedSameOreAndWearsThePick() {
        config.setFeature("world.vein_miner", true);
        ItemStack pick = hold(Items.IRON_PICKAXE);
        set(0, 0, 0, Blocks.IRON_ORE);
        set(1, 0, 0, Blocks.IRON_ORE);
        set(1, 1, 0, Blocks.IRON_ORE);
        set(0, 0, 1, Blocks.COAL_ORE);
        breakBlock(0, 0, 0);
        assertTrue(at(1, 0, 0).isAir() && at(1, 1, 0).isAir());
        assertTrue(at(0, 0, 1).is(Blocks.COAL_ORE));
        // The three connected iron ores break and drop, and the coal ore beside them stays. The
        // two extra blocks cost the pick 2 damage.
        assertEquals(3, drops().size());
        assertEquals(2, pick.getDamageValue());
    }

    @Test
    void veinMinerLeavesTheVeinInCreativeOrWhenOff() {
        player.setGameMode(GameType.CREATIVE);
        config.setFeature("world.vein_miner", true);
        set(0, 0, 0, Blocks.IRON_ORE);
        set(1, 0, 0, Blocks.IRON_ORE);
        breakBlock(0, 0, 0);
        // In creative mode the neighbouring ore is left in place.
        assertTrue(at(1, 0, 0).is(Blocks.IRON_ORE));

        player.setGameMode(GameType.SURVIVAL);
        config.setFeature("world.vein_miner", false);
        set(0, 0, 0, Blocks.IRON_ORE);
        breakBlock(0, 0, 0);
        assertTrue(at(1, 0, 0).is(Blocks.IRON_ORE));
    }

    private InteractionResult use(int x, int y, int z, Direction face) {
        BlockPos pos = new BlockPos(x, y, z);
        // Clicks the block with an empty hand, hitting the given face at the block's centre.
        return level.getBlockState(pos).useWithoutItem(level, player, new BlockHitResult(pos.getCenter(), face, pos, false));
    }

    @Test
    void aRipeCropIsHarvestedAndReplantedWithASeed() {
        config.setFeature("world.auto_replant", true);
        ItemStack hoe = hold(Items.IRON_HOE);
        ItemStack seeds = new ItemStack(Items.WHEAT_SEEDS, 2);
        player.getInventory().setItem(5, seeds);
        level.setBlock(new BlockPos(0, 1, 0), Blocks.WHEAT.getStateForAge(7), 3);
        // Age 7 is ripe wheat. The harvest resets it to age 0 using one of the two seeds, drops
        // one stack and wears the held hoe by 2.
        assertEquals(InteractionResult.CONSUME, use(0, 1, 0, Direction.UP));
        assertEquals(Blocks.WHEAT.getStateForAge(0), at(0, 1, 0));
        assertEquals(1, seeds.getCount());
        assertEquals(1, drops().size());
        assertEquals(2, hoe.getDamageValue());
    }

    @Test
    void withoutASeedTheHarvestedSpotStaysEmpty() {
        config.setFeature("world.auto_replant", true);
        level.setBlock(new BlockPos(0, 1, 0), Blocks.CARROTS.getStateForAge(7), 3);
        // A side face also harvests. With no seed in the inventory the spot is left as air.
        assertEquals(InteractionResult.CONSUME, use(0, 1, 0, Direction.NORTH));
        assertTrue(at(0, 1, 0).isAir());
    }

    @Test
    void unripeCropsBottomClicksAndTheCooldownAreLeftToTheGame() {
        level.setBlock(new BlockPos(0, 1, 0), Blocks.WHEAT.getStateForAge(3), 3);
        // PASS hands the click back to the game, here for unripe wheat at age 3.
        assertEquals(InteractionResult.PASS, use(0, 1, 0, Direction.UP));
        level.setBlock(new BlockPos(1, 1, 0), Blocks.BEETROOTS.getStateForAge(3), 3);
        assertEquals(InteractionResult.PASS, use(1, 1, 0, Direction.DOWN));
        // Beetroots are ripe at age 3, so a bottom-face click passes and a top-face click
        // harvests. That harvest starts the cooldown, so the ripe potatoes clicked straight after
        // are left untouched.
        assertEquals(InteractionResult.CONSUME, use(1, 1, 0, Direction.UP));
        level.setBlock(new BlockPos(2, 1, 0), Blocks.POTATOES.getStateForAge(7), 3);
        assertEquals(InteractionResult.PASS, use(2, 1, 0, Direction.UP));
        assertEquals(Blocks.POTATOES.getStateForAge(7), at(2, 1, 0));
    }

    private InteractionResult till(int x, int z) {
        BlockPos pos = new BlockPos(x, 0, z);
        // The context takes its stack from the player's main hand, so the stack given to hold() is
        // the one that wears.
        return ((HoeItem) Items.IRON_HOE).useOn(
                new UseOnContext(player, InteractionHand.MAIN_HAND, new BlockHitResult(pos.getCenter(), Direction.UP, pos, false)));
    }

    @Test
    void tillMoreTillsTheThreeByThreeWithAirAbove() {
        config.setFeature("world.till_radius", true);
        ItemStack hoe = hold(Items.IRON_HOE);
        // A 3x3 of grass at y 0 with stone above the corner 1,1. That corner has no air above it
        // and stays grass, while the other eight till at a cost of 8 damage.
        for (int x = -1; x <= 1; x++) for (int z = -1; z <= 1; z++) set(x, 0, z, Blocks.GRASS_BLOCK);
        set(1, 1, 1, Blocks.STONE);
        till(0, 0);
        assertTrue(at(1, 0, 1).is(Blocks.GRASS_BLOCK));
        assertTrue(at(-1, 0, -1).is(Blocks.FARMLAND) && at(1, 0, 0).is(Blocks.FARMLAND));
        assertEquals(8, hoe.getDamageValue());

        config.setFeature("world.till_radius", false);
        set(5, 0, 5, Blocks.DIRT);
        set(5, 0, 6, Blocks.DIRT);
        // With the feature off, only the clicked block tills and its neighbour stays dirt.
        till(5, 5);
        assertTrue(at(5, 0, 6).is(Blocks.DIRT));
    }

    @Test
    void tillMoreStopsWhenTheHoeBreaks() {
        config.setFeature("world.till_radius", true);
        ItemStack hoe = hold(Items.IRON_HOE);
        hoe.setDamageValue(247); // three uses left: the block itself and two more
        int farmland = 0;
        for (int x = -1; x <= 1; x++) for (int z = -1; z <= 1; z++) set(x, 0, z, Blocks.DIRT);
        till(0, 0);
        for (int x = -1; x <= 1; x++) for (int z = -1; z <= 1; z++) if (at(x, 0, z).is(Blocks.FARMLAND)) farmland++;
        assertTrue(hoe.isEmpty());
        // Three blocks became farmland before the hoe broke, and tilling stopped there.
        assertEquals(3, farmland);
    }

    @Test
    void aSneakJumpFacingATrunkShakesLeavesOffOnceACooldown() {
        config.setFeature("world.tree_shake", true);
        player.setPos(0.5, 1, 0.5); // facing south, trunk one block ahead
        set(0, 1, 1, Blocks.OAK_LOG);
        for (Direction d : Direction.values()) {
            // Leaves go on all six sides of the trunk, which the shake draws from.
            level.setBlock(new BlockPos(0, 1, 1).relative(d), Blocks.OAK_LEAVES.defaultBlockState(), 3);
        }
        player.jumpFromGround();
        // A jump without sneaking shakes nothing.
        assertEquals(0, drops().size()); // not sneaking

        player.setShiftKeyDown(true);
        RandomSource expected = RandomSource.create(42);
        // Replays the level's random source from seed 42. Two draws of nextInt(6) pick sides, and
        // a repeated pick shakes only one side, so the expected drop count is the number of
        // distinct values.
        long shaken = Stream.of(expected.nextInt(6), expected.nextInt(6)).distinct().count();
        level.getRandom().setSeed(42);
        player.jumpFromGround();
        assertEquals(shaken, drops().size());
        // A second jump at once falls inside the cooldown, so the drop count does not change.
        player.jumpFromGround();
        assertEquals(shaken, drops().size());
    }

    @Test
    void xpOrbsArePulledToTheNearestPlayerAndWorthMoreWithBonusXp() {
        config.setFeature("world.xp_grab", true);
        ServerPlayer other = new ServerPlayer(level);
        other.setPos(8, 0, 0);
        level.addFreshEntity(other);
        // An orb worth 8 XP at x 5 is 5 blocks from the player at 0 and 3 from the other at 8. A
        // larger x after one tick means it moved toward the nearer player.
        ExperienceOrb orb = new ExperienceOrb(level, 5, 0, 0, 8);
        orb.tick();
        assertTrue(orb.getX() > 5);
        assertEquals(8, orb.getValue());

        config.setFeature("utility.more_xp", true);
        // With bonus XP on, the same orb now reads 10 instead of 8, and an orb worth 1 reads 2.
        assertEquals(10, orb.getValue());
        assertEquals(2, new ExperienceOrb(level, 0, 0, 0, 1).getValue());

        config.setFeature("world.xp_grab", false);
        ExperienceOrb still = new ExperienceOrb(level, 5, 0, 0, 8);
        still.tick();
        // With the pull off, the orb is still at x 5 after its tick.
        assertEquals(5, still.getX());
    }

    @Test
    void aPlayersKillSometimesDropsTheMobsHead() {
        config.setFeature("world.mob_head_drops", true);
        // A first draw of at most 0.05 makes a head drop, so one seed is found for each side of
        // that line.
        long lucky = seed(x -> RandomSource.create(x).nextDouble() <= 0.05);
        long unlucky = seed(x -> RandomSource.create(x).nextDouble() > 0.05);
        List<Function<ServerLevel, Mob>> mobs = List.of(Zombie::new, Skeleton::new, WitherSkeleton::new, Creeper::new, Piglin::new);
        List<Item> heads = List.of(Items.ZOMBIE_HEAD, Items.SKELETON_SKULL, Items.WITHER_SKELETON_SKULL, Items.CREEPER_HEAD, Items.PIGLIN_HEAD);
        for (int i = 0; i < mobs.size(); i++) {
            // The seed is set again before each kill so each mob's roll is the lucky one. The i-th
            // drop must be the i-th mob's head.
            level.getRandom().setSeed(lucky);
            mobs.get(i).apply(level).die(new DamageSource(player));
            assertEquals(heads.get(i), drops().get(i).getItem());
        }
        level.getRandom().setSeed(unlucky);
        // An unlucky roll drops nothing, and so does a lucky roll without a killing player, so the
        // count stays at 5.
        new Zombie(level).die(new DamageSource(player));
        level.getRandom().setSeed(lucky);
        new Zombie(level).die(new DamageSource(null));
        assertEquals(5, drops().size());
    }

    @Test
    void deathLeavesOneGravestoneAndMessagePerDeath() {
        config.setFeature("world.gravestone", true);
        player.setPos(0.5, 5, 0.5);
        // Dying in mid-air at y 5 places stone bricks at y 4 over the next ticks and sends one
        // message with the marker's coordinates.
        player.die(new DamageSource(null));
        player.tick();
        player.tick();
        player.tick();
        assertTrue(at(0, 4, 0).is(Blocks.STONE_BRICKS));
        assertEquals(List.of("§e☠ Gravestone §f0 4 0"), player.messages.stream().map(c -> c.getString()).toList());

        // Health is restored and a tick passes, so the next death counts as a new one and adds a
        // second message.
        player.setHealth(20);
        player.tick();
        player.setPos(3.5, 5, 0.5);
        player.die(new DamageSource(null));
        player.tick();
        player.tick();
        assertEquals(2, player.messages.size());

        player.setHealth(20); // dying on solid ground leaves no marker, so no message either
        player.tick();
        set(6, 4, 0, Blocks.STONE);
        player.setPos(6.5, 5, 0.5);
        player.die(new DamageSource(null));
        player.tick();
        player.tick();
        assertTrue(at(6, 4, 0).is(Blocks.STONE));
        // The stone at y 4 is left as it is and no third message is sent.
        assertEquals(2, player.messages.size());
    }
}
