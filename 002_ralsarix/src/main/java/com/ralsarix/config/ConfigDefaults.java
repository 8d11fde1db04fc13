/*
 * Supplies the built-in defaults for six list-valued config entries, each as an unmodifiable
 * List.of of key=value strings. Keys are lowercase move names with no spaces, or type names.
 * Values range from a single id or RRGGBB color to comma-separated records, and each method's
 * format is described at that method. The class holds no state and cannot be instantiated, so each
 * method is a stateless static supplier.
 */
package com.ralsarix.config;

import java.util.List;

/**
 * Default values for the list-valued config entries.
 */
public final class ConfigDefaults {
    /**
     * Private and empty so the class serves only as a holder for static suppliers and cannot be
     * instantiated from outside.
     */
    private ConfigDefaults() {
    }

    /**
     * Each entry reads move=direction,who,effect,a,b. Direction is lower or raise, who is target
     * or self, and effect is a vanilla mob effect id, followed by two integers. In these defaults
     * every lower entry uses target and every raise entry uses self.
     */
    public static List<? extends String> defaultStatMoves() {
        // List.of returns an unmodifiable list that rejects null elements, so callers cannot add
        // to this default in place. As an example of how entries differ,
        // screech=lower,target,minecraft:weakness,200,1 differs from leer only in its last
        // integer. sandattack, swordsdance and bulkup also appear in
        // defaultCobblemonMoveSequences, so those moves get both a stat entry and a particle
        // sequence.
        return List.of(
                "tailwhip=lower,target,minecraft:weakness,200,0", "growl=lower,target,minecraft:weakness,200,0",
                "leer=lower,target,minecraft:weakness,200,0", "screech=lower,target,minecraft:weakness,200,1",
                "charm=lower,target,minecraft:weakness,240,1", "stringshot=lower,target,minecraft:slowness,200,1",
                "scaryface=lower,target,minecraft:slowness,200,2", "sandattack=lower,target,minecraft:blindness,100,0",
                "swordsdance=raise,self,minecraft:strength,300,1", "howl=raise,self,minecraft:strength,300,0",
                "workup=raise,self,minecraft:strength,300,0", "irondefense=raise,self,minecraft:resistance,300,1",
                "harden=raise,self,minecraft:resistance,300,0", "defensecurl=raise,self,minecraft:resistance,300,0",
                "withdraw=raise,self,minecraft:resistance,300,0", "agility=raise,self,minecraft:speed,300,1",
                "doubleteam=raise,self,minecraft:speed,300,0", "recover=raise,self,minecraft:regeneration,120,1",
                "bulkup=raise,self,minecraft:strength,300,0");
    }

    /** Per-move sound event overrides. */
    public static List<? extends String> defaultMoveSounds() {
        // Values are sound event ids in the ralsarix namespace. Several moves share one:
        // rockthrow, rockslide and rocksmash all map to block.rocksmash, so changing a shared id
        // changes every move that uses it.
        return List.of(
                "vinewhip=ralsarix:move.vinewhip", "dig=ralsarix:block.dig",
                "rocksmash=ralsarix:block.rocksmash", "cut=ralsarix:block.cut",
                "rockthrow=ralsarix:block.rocksmash", "rockslide=ralsarix:block.rocksmash",
                "confusion=ralsarix:move.psychic", "psybeam=ralsarix:move.psychic",
                "cosmicpower=ralsarix:category.magic", "flamethrower=ralsarix:move.flamethrower",
                "fireblast=ralsarix:move.flamethrower", "heatwave=ralsarix:move.flamethrower",
                "hydropump=ralsarix:move.hydropump", "icebeam=ralsarix:move.icebeam",
                "dragonpulse=ralsarix:move.dragonpulse", "boomburst=ralsarix:category.sound",
                "hypervoice=ralsarix:category.sound", "psychic=ralsarix:move.psychic",
                "absorb=ralsarix:move.absorb", "gigadrain=ralsarix:move.gigadrain",
                "thousandarrows=ralsarix:category.volley", "iceshard=ralsarix:category.volley",
                "dragondarts=ralsarix:category.volley");
    }

    /** Per-move Cobblemon particle sequences, each entry as particle@anchor@offset. */
    public static List<? extends String> defaultCobblemonMoveSequences() {
        // Within a value, commas separate steps and '@' separates each step's particle id, anchor
        // and integer offset, so particle ids must contain neither character. Anchors are only
        // actor or target here, and offsets never decrease along a sequence. For example, ember
        // starts firesparks on the actor at 0, then fire at 2, impact at 3 and impactlinger at 6
        // on the target. Steps may share an offset, as dragonclaw's hand and aura both do at 0.
        // explosion and selfdestruct carry identical sequences, and firepunch, icepunch and
        // thunderpunch each reuse one particle at both anchors.
        return List.of(
                "ember=cobblemon:ember_firesparks@actor@0,cobblemon:ember_fire@target@2,cobblemon:ember_impact@target@3,cobblemon:ember_impactlinger@target@6",
                "flamethrower=cobblemon:flamethrower_actor@actor@0,cobblemon:flamethrower_target@target@4,cobblemon:flamethrower_target_linger@target@7",
                "confusion=cobblemon:confusion_actor@actor@0,cobblemon:confusion_target@target@4,cobblemon:confusion_impact@target@5,cobblemon:confusion_impactdots@target@6",
                "bubblebeam=cobblemon:bubblebeam_actor@actor@0,cobblemon:bubblebeam_spray@actor@1,cobblemon:bubblebeam_bubbles@target@3,cobblemon:bubblebeam_pop@target@4",
                "dragonclaw=cobblemon:dragon_claw_hand@actor@0,cobblemon:dragon_claw_aura@actor@0,cobblemon:dragon_claw_target_scratch@target@3",
                "firepunch=cobblemon:firepunch@actor@0,cobblemon:firepunch@target@3",
                "icepunch=cobblemon:icepunch@actor@0,cobblemon:icepunch@target@3",
                "thunderpunch=cobblemon:thunderpunch@actor@0,cobblemon:thunderpunch@target@3",
                "explosion=cobblemon:explosion_charge_accretion@actor@0,cobblemon:explosion_charge_light@actor@2,cobblemon:explosion_burst_fire@target@5,cobblemon:explosion_burst_flash@target@5,cobblemon:explosion_debris_smoke@target@6,cobblemon:explosion_target@target@6",
                "selfdestruct=cobblemon:explosion_charge_accretion@actor@0,cobblemon:explosion_charge_light@actor@2,cobblemon:explosion_burst_fire@target@5,cobblemon:explosion_burst_flash@target@5,cobblemon:explosion_debris_smoke@target@6,cobblemon:explosion_target@target@6",
                "protect=cobblemon:protect-shine@actor@0,cobblemon:protect-rings@actor@0,cobblemon:protect-sparkle@actor@1",
                "quickattack=cobblemon:quickattack_dashlines@actor@0,cobblemon:quickattack_dust@actor@0",
                "sandattack=cobblemon:sandattack_actor@actor@0,cobblemon:sandattack_residual@actor@1,cobblemon:sandattack_impact@target@2,cobblemon:sandattack_impactresidual@target@3",
                "sandtomb=cobblemon:sand_tomb_1@target@0,cobblemon:sand_tomb_2@target@3",
                "sludgebomb=cobblemon:sludge_bomb_target_projectile_1@target@1,cobblemon:sludge_bomb_target_projectile_2@target@2,cobblemon:sludge_bomb_target_1@target@4,cobblemon:sludge_bomb_target_2@target@5,cobblemon:sludge_bomb_target_smog@target@6",
                "sweetscent=cobblemon:sweet_scent_actor@actor@0,cobblemon:sweet_scent_petals@actor@1,cobblemon:sweet_scent_puffs@actor@2,cobblemon:sweet_scent_obscure@actor@3",
                "razorleaf=cobblemon:razor_leaf_actor_1@actor@0,cobblemon:razor_leaf_actor_2@actor@1,cobblemon:razor_leaf_target@target@3",
                "populationbomb=cobblemon:population_bomb_target_mice@target@2",
                "swordsdance=cobblemon:swordsdance_actor@actor@0,cobblemon:swordsdance_sword2@actor@1,cobblemon:swordsdance_sword3@actor@2,cobblemon:swordsdance_sword4@actor@3,cobblemon:swordsdance_sparkle@actor@4",
                "thunderwave=cobblemon:thunderwave_launch@actor@0,cobblemon:thunderwave_actor@actor@0,cobblemon:thunderwave_sparking@target@3,cobblemon:thunderwave_impact1@target@4,cobblemon:thunderwave_impact2@target@4,cobblemon:thunderwave_impact3@target@5",
                "cottonguard=cobblemon:cottonguard@actor@0",
                "minimize=cobblemon:minimize_actor@actor@0",
                "poisonpowder=cobblemon:poisonpowder@actor@0,cobblemon:poisonpowder_cloud@target@3,cobblemon:poisonpowder_land@target@4,cobblemon:poisonpowder_landcloud@target@5",
                "stunspore=cobblemon:stunspore@actor@0,cobblemon:stunspore_cloud@target@3,cobblemon:stunspore_land@target@4,cobblemon:stunspore_landcloud@target@5",
                "sleeppowder=cobblemon:sleeppowder@actor@0,cobblemon:sleeppowder_cloud@target@3,cobblemon:sleeppowder_land@target@4,cobblemon:sleeppowder_landcloud@target@5",
                "spore=cobblemon:spore@actor@0,cobblemon:spore_cloud@target@3,cobblemon:spore_land@target@4,cobblemon:spore_landcloud@target@5",
                "ragepowder=cobblemon:ragepowder@actor@0,cobblemon:ragepowder_cloud@actor@2,cobblemon:ragepowder_land@actor@3,cobblemon:ragepowder_landcloud@actor@4",
                "powder=cobblemon:powder_particles@actor@0,cobblemon:powder_cloud@target@3",
                "synthesis=cobblemon:synthesis_accretion@actor@0,cobblemon:synthesis_sun@actor@2,cobblemon:synthesis_sunlight@actor@3",
                "aurasphere=cobblemon:aura_charge@actor@0,cobblemon:aurasphere_actor@actor@1,cobblemon:aurasphere_target@target@4,cobblemon:aurasphere_impact@target@5",
                "bitterblade=cobblemon:bitterblade_target@target@3,cobblemon:bitterblade_impact@target@4,cobblemon:bitterblade_drain@actor@5,cobblemon:bitterblade_heal@actor@6",
                "bulkup=cobblemon:bulkup_actor@actor@0",
                "discharge=cobblemon:discharge_actor@actor@0,cobblemon:discharge_spill@target@3",
                "earthquake=cobblemon:earthquake_actor@actor@0,cobblemon:earthquake_impact@target@3",
                "makeitrain=cobblemon:makeitrain_target@target@3,cobblemon:makeitrain_impact@target@4",
                "twinkletackle=cobblemon:twinkletackle_actor@actor@0,cobblemon:twinkletackle_target@target@4",
                "infernalparade=cobblemon:infernal_parade@target@3",
                "iciclecrash=cobblemon:iciclecrash_actor@actor@0,cobblemon:iciclecrash_actorsend@actor@2,cobblemon:iciclecrash_target@target@4,cobblemon:iciclecrash_targetstars@target@5",
                "stoneedge=cobblemon:stoneedge_actor@actor@0,cobblemon:stoneedge_actorsend@actor@2,cobblemon:stoneedge_target@target@4,cobblemon:stoneedge_targetstars@target@5",
                "nightslash=cobblemon:nightslash_slash@target@2,cobblemon:nightslash_echo@target@3",
                "waterfall=cobblemon:waterfall_actorring@actor@0");
    }

    /** Per-type RRGGBB colors. */
    public static List<? extends String> defaultTypeColors() {
        // Colors are six hex digits with no leading '#', two per channel. For example, fire=E62829
        // gives red 0xE6 = 230, green 0x28 = 40 and blue 0x29 = 41. The 18 keys here are the same
        // 18 type names used in defaultTypeBlocks, so adding a type to only one of the two lists
        // leaves it with just a color or just a block by default.
        return List.of(
                "fire=E62829", "water=2980EF", "grass=3FA129", "electric=FAC000", "ice=3FD8FF",
                "poison=9141CB", "psychic=EF4179", "fairy=EF70EF", "fighting=FF8000", "steel=60A1B8",
                "ghost=704170", "dark=504F3F", "ground=915121", "rock=AFA981", "bug=91A119",
                "dragon=5060E1", "flying=81B9EF", "normal=9FA19F");
    }

    /** Per-type block ids. */
    public static List<? extends String> defaultTypeBlocks() {
        // Values are namespaced block ids, all in the minecraft namespace, and each of the 18
        // types maps to a different block. The keys match defaultTypeColors one for one.
        return List.of(
                "fire=minecraft:magma_block", "water=minecraft:blue_stained_glass", "grass=minecraft:moss_block",
                "electric=minecraft:gold_block", "ice=minecraft:ice", "poison=minecraft:purple_stained_glass",
                "psychic=minecraft:amethyst_block", "fairy=minecraft:pink_stained_glass",
                "fighting=minecraft:red_terracotta", "steel=minecraft:iron_block", "ghost=minecraft:sculk",
                "dark=minecraft:blackstone", "ground=minecraft:coarse_dirt", "rock=minecraft:cobblestone",
                "bug=minecraft:green_terracotta", "dragon=minecraft:purpur_block", "flying=minecraft:white_wool",
                "normal=minecraft:smooth_quartz");
    }

    /** Per-move projectile color (RRGGBB) and scale overrides. */
    public static List<? extends String> defaultMoveOverrides() {
        // Each value is RRGGBB,scale, with the comma splitting a hex color from a decimal scale;
        // shadowball=5A2E8A,1.4 pairs color 5A2E8A with scale 1.4. Only bulletseed has a scale
        // below 1 (0.55), and dracometeor has the largest (1.5). aurasphere also appears in
        // defaultCobblemonMoveSequences, so it gets both this override and a particle sequence.
        return List.of("shadowball=5A2E8A,1.4", "electroball=FFE14D,1.1", "energyball=52C755,1.2",
                "aurasphere=4DC3FF,1.2", "dracometeor=7A5CFF,1.5", "bulletseed=7CB342,0.55");
    }
}
