/*
 * Maps device model codes to icon artwork and hands out the image paths for a given code. Each
 * ModelArtwork constant bundles three image paths, two shared Size objects and the shared
 * ICON_OFFSET. initDeviceMap walks a table whose rows pair one artwork with the codes it serves,
 * fills a static HashMap from code to artwork, and sets each listed artwork's diagonal from its
 * size along the way. The map is built lazily by the first call to findArtwork, getLargeIconPath
 * or getSmallIconPath. Each of the three falls back to DEFAULT_DEVICE when the code is not a key.
 */
package unnamed;

import com.alvavia.lib.glwidgets.Point;

import java.util.HashMap;
import java.util.Map;

public class DeviceArtwork
{
    /**
     * Only DEFAULT_DEVICE passes LARGE_SIZE; every other constant passes MEDIUM_SIZE in that
     * position, so the two defaults differ only in that argument.
     */
    private static final Size LARGE_SIZE = new Size(120, 120);
    /**
     * MEDIUM_SIZE and SMALL_SIZE are single objects shared by nearly every constant, so editing
     * either definition changes the artwork of every model at once.
     */
    private static final Size MEDIUM_SIZE = new Size(60, 60);
    private static final Size SMALL_SIZE = new Size(50, 50);
    /**
     * ICON_OFFSET is shared by every constant below, DEFAULT_DEVICE included, so changing it
     * shifts the offset for every model together.
     */
    private static final Point ICON_OFFSET = new Point(20, 27);
    /**
     * Registered in initDeviceMap for six codes: AG2HP, AG5, AG2, M25, LS5 and SM5. Its first path
     * is also reused verbatim by AIR_GRID_HP.
     */
    private static final ModelArtwork AIR_GRID_2HP = new ModelArtwork(
            "artwork/20x20_ag.png",
            "artwork/60x60_ag.png",
            "artwork/120x120_ag.png",
            MEDIUM_SIZE, SMALL_SIZE, ICON_OFFSET
    );
    /**
     * Serves seven codes in the table: BS2, BH2, BM2, BZ2, B25, BS5-HP and BS5.
     */
    private static final ModelArtwork BULLET_2 = new ModelArtwork(
            "artwork/20x20_b.png",
            "artwork/60x60_b.png",
            "artwork/120x120_b.png",
            MEDIUM_SIZE, SMALL_SIZE, ICON_OFFSET
    );
    /**
     * Looked up only by the exact codes B2T and B5T. R5T-GPS goes to ROCKET_5T_GPS instead,
     * because keys are matched whole, with no prefix matching.
     */
    private static final ModelArtwork BULLET_T = new ModelArtwork(
            "artwork/20x20_bti.png",
            "artwork/60x60_bti.png",
            "artwork/120x120_bti.png",
            MEDIUM_SIZE, SMALL_SIZE, ICON_OFFSET
    );
    /**
     * Serves NB3, NB9, B36, P5X-GPS, N5B and N2B. Longer codes such as N5B-300 or N2B-400 are
     * separate keys and resolve to NANO_BEAM_5B and NANO_BEAM_2B.
     */
    private static final ModelArtwork NANO_BEAM = new ModelArtwork(
            "artwork/20x20_nb.png",
            "artwork/60x60_nb.png",
            "artwork/120x120_nb.png",
            MEDIUM_SIZE, SMALL_SIZE, ICON_OFFSET
    );
    /**
     * Its row lists NS2 and NS5, but NANO_STATION_OLD's later row lists them too and HashMap.put
     * overwrites. Those two codes therefore resolve to NANO_STATION_OLD, and only NS3, N2N, N5N,
     * N36 and N6N reach this artwork.
     */
    private static final ModelArtwork NANO_STATION = new ModelArtwork(
            "artwork/20x20_ns.png",
            "artwork/60x60_ns.png",
            "artwork/120x120_ns.png",
            MEDIUM_SIZE, SMALL_SIZE, ICON_OFFSET
    );
    /**
     * Of its six codes, LC2 and LC5 are overwritten by the later LOCO_OLD row and N9N by the later
     * NANO_9N row. Only LM2, LM5 and WM5 actually map here.
     */
    private static final ModelArtwork NANO_STATION_LOCO = new ModelArtwork(
            "artwork/20x20_nsl.png",
            "artwork/60x60_nsl.png",
            "artwork/120x120_nsl.png",
            MEDIUM_SIZE, SMALL_SIZE, ICON_OFFSET
    );
    private static final ModelArtwork POWER_BEAM_PB = new ModelArtwork(
            "artwork/20x20_pb.png",
            "artwork/60x60_pb.png",
            "artwork/120x120_pb.png",
            MEDIUM_SIZE, SMALL_SIZE, ICON_OFFSET
    );
    private static final ModelArtwork POWER_BEAM_M10 = new ModelArtwork(
            "artwork/20x20_pb10.png",
            "artwork/60x60_pb10.png",
            "artwork/120x120_pb10.png",
            MEDIUM_SIZE, SMALL_SIZE, ICON_OFFSET
    );
    /**
     * Its codes begin with a lowercase p. HashMap keys compare case-sensitively, so a code written
     * as PS2 is not found and falls back to DEFAULT_DEVICE.
     */
    private static final ModelArtwork PICO_STATION = new ModelArtwork(
            "artwork/20x20_pico.png",
            "artwork/60x60_pico.png",
            "artwork/120x120_pico.png",
            MEDIUM_SIZE, SMALL_SIZE, ICON_OFFSET
    );
    /**
     * Carries eleven codes. Each GPS variant, such as R5N-GPS or R9N-GPS, needs its own entry
     * because lookup uses the whole string.
     */
    private static final ModelArtwork ROCKET_R = new ModelArtwork(
            "artwork/20x20_r.png",
            "artwork/60x60_r.png",
            "artwork/120x120_r.png",
            MEDIUM_SIZE, SMALL_SIZE, ICON_OFFSET
    );
    private static final ModelArtwork ROCKET_T = new ModelArtwork(
            "artwork/20x20_rti.png",
            "artwork/60x60_rti.png",
            "artwork/120x120_rti.png",
            MEDIUM_SIZE, SMALL_SIZE, ICON_OFFSET
    );
    private static final ModelArtwork LITE_AP = new ModelArtwork(
            "artwork/20x20_lap.png",
            "artwork/60x60_lap.png",
            "artwork/120x120_lap.png",
            MEDIUM_SIZE, SMALL_SIZE, ICON_OFFSET
    );
    private static final ModelArtwork LITE_AP_HP = new ModelArtwork(
            "artwork/20x20_lap_hp.png",
            "artwork/60x60_lap_hp.png",
            "artwork/120x120_lap_hp.png",
            MEDIUM_SIZE, SMALL_SIZE, ICON_OFFSET
    );
    private static final ModelArtwork POWER_AP = new ModelArtwork(
            "artwork/20x20_pap.png",
            "artwork/60x60_pap.png",
            "artwork/120x120_pap.png",
            MEDIUM_SIZE, SMALL_SIZE, ICON_OFFSET
    );
    private static final ModelArtwork NANO_STATION_M9 = new ModelArtwork(
            "artwork/20x20_nsm900.png",
            "artwork/60x60_nsm900.png",
            "artwork/120x120_nsm900.png",
            MEDIUM_SIZE, SMALL_SIZE, ICON_OFFSET
    );
    /**
     * Its first path is the same file as AIR_GRID_2HP's, and only the two larger images differ. It
     * is keyed by AG2-HP, which is a different key from AG2HP.
     */
    private static final ModelArtwork AIR_GRID_HP = new ModelArtwork(
            "artwork/20x20_ag.png",
            "artwork/60x60_airgridhp.png",
            "artwork/120x120_airgridhp.png",
            MEDIUM_SIZE, SMALL_SIZE, ICON_OFFSET
    );
    /**
     * Serves N5B-300, N5B-400 and N5B-Client, while N5B-16 and N5B-19 have their own constants
     * just below.
     */
    private static final ModelArtwork NANO_BEAM_5B = new ModelArtwork(
            "artwork/20x20_n5b.png",
            "artwork/60x60_n5b.png",
            "artwork/120x120_n5b.png",
            MEDIUM_SIZE, SMALL_SIZE, ICON_OFFSET
    );
    private static final ModelArtwork NANO_BEAM_5B_16 = new ModelArtwork(
            "artwork/20x20_n5b_16.png",
            "artwork/60x60_n5b_16.png",
            "artwork/120x120_n5b_16.png",
            MEDIUM_SIZE, SMALL_SIZE, ICON_OFFSET
    );
    private static final ModelArtwork NANO_BEAM_5B_19 = new ModelArtwork(
            "artwork/20x20_n5b_19.png",
            "artwork/60x60_n5b_19.png",
            "artwork/120x120_n5b_19.png",
            MEDIUM_SIZE, SMALL_SIZE, ICON_OFFSET
    );
    /**
     * Serves both N2B-400 and P2B-400; N2B-13 is a separate key mapped to NANO_2B_13.
     */
    private static final ModelArtwork NANO_BEAM_2B = new ModelArtwork(
            "artwork/20x20_n2b.png",
            "artwork/60x60_n2b.png",
            "artwork/120x120_n2b.png",
            MEDIUM_SIZE, SMALL_SIZE, ICON_OFFSET
    );
    /**
     * Serves PS5, PS5-22V and PS5-EXT. The newer PS-5AC code maps to POWER_STATION_5AC.
     */
    private static final ModelArtwork POWER_STATION_5 = new ModelArtwork(
            "artwork/20x20_ps5.png",
            "artwork/60x60_ps5.png",
            "artwork/120x120_ps5.png",
            MEDIUM_SIZE, SMALL_SIZE, ICON_OFFSET
    );
    /**
     * Its file names use hyphens rather than the underscore pattern. Because its row comes after
     * NANO_STATION's in the table, it wins the shared codes NS2 and NS5; it also serves LNS3.
     */
    private static final ModelArtwork NANO_STATION_OLD = new ModelArtwork(
            "artwork/20x20-ns-old.png",
            "artwork/60x60-ns-old.png",
            "artwork/120x120-ns-old.png",
            MEDIUM_SIZE, SMALL_SIZE, ICON_OFFSET
    );
    /**
     * Both of its codes, LC2 and LC5, also appear in NANO_STATION_LOCO's row. This row comes
     * later, so the lookup returns this artwork for them.
     */
    private static final ModelArtwork LOCO_OLD = new ModelArtwork(
            "artwork/20x20-loco-old.png",
            "artwork/60x60-loco-old.png",
            "artwork/120x120-loco-old.png",
            MEDIUM_SIZE, SMALL_SIZE, ICON_OFFSET
    );
    /**
     * The only constant with LARGE_SIZE and with file names outside the size-prefix pattern. It is
     * not in the table, so no code maps to it. The three lookup methods return it, or its paths,
     * whenever a code is missing from the map, including a null code.
     */
    private static final ModelArtwork DEFAULT_DEVICE = new ModelArtwork(
            "artwork/default_device_small.png",
            "artwork/default_device_medium.png",
            "artwork/default_device_large.png",
            LARGE_SIZE, SMALL_SIZE, ICON_OFFSET
    );
    private static final ModelArtwork AIR_GRID_W = new ModelArtwork(
            "artwork/20x20_agw.png",
            "artwork/60x60_agw.png",
            "artwork/120x120_agw.png",
            MEDIUM_SIZE, SMALL_SIZE, ICON_OFFSET
    );
    private static final ModelArtwork AIR_GRID_W_LR = new ModelArtwork(
            "artwork/20x20_agw_lr.png",
            "artwork/60x60_agw_lr.png",
            "artwork/120x120_agw_lr.png",
            MEDIUM_SIZE, SMALL_SIZE, ICON_OFFSET
    );
    private static final ModelArtwork FAST_STATION = new ModelArtwork(
            "artwork/20x20_fst.png",
            "artwork/60x60_fst.png",
            "artwork/120x120_fst.png",
            MEDIUM_SIZE, SMALL_SIZE, ICON_OFFSET
    );
    /**
     * Serves P5B-620, P5B-400 and P5B-400-ISO, while P5B-300 and P5B-300-ISO go to
     * POWER_BEAM_5B_300.
     */
    private static final ModelArtwork POWER_BEAM_5B = new ModelArtwork(
            "artwork/20x20_p5b.png",
            "artwork/60x60_p5b.png",
            "artwork/120x120_p5b.png",
            MEDIUM_SIZE, SMALL_SIZE, ICON_OFFSET
    );
    private static final ModelArtwork LITE_BEAM_5 = new ModelArtwork(
            "artwork/20x20_lb5.png",
            "artwork/60x60_lb5.png",
            "artwork/120x120_lb5.png",
            MEDIUM_SIZE, SMALL_SIZE, ICON_OFFSET
    );
    private static final ModelArtwork ROCKET_5C = new ModelArtwork(
            "artwork/20x20_r5c.png",
            "artwork/60x60_r5c.png",
            "artwork/120x120_r5c.png",
            MEDIUM_SIZE, SMALL_SIZE, ICON_OFFSET
    );
    /**
     * Also used for the NBE-2AC-13 and NBE-2AC-13-Gen2 codes, not only NBE-5AC-16.
     */
    private static final ModelArtwork NANO_BEAM_5AC_16 = new ModelArtwork(
            "artwork/20x20_nanobeam_5ac_16.png",
            "artwork/60x60_nanobeam_5ac_16.png",
            "artwork/120x120_nanobeam_5ac_16.png",
            MEDIUM_SIZE, SMALL_SIZE, ICON_OFFSET
    );
    private static final ModelArtwork NANO_BEAM_5AC_19 = new ModelArtwork(
            "artwork/20x20_nanobeam_5ac_19.png",
            "artwork/60x60_nanobeam_5ac_19.png",
            "artwork/120x120_nanobeam_5ac_19.png",
            MEDIUM_SIZE, SMALL_SIZE, ICON_OFFSET
    );
    private static final ModelArtwork ROCKET_5AC_PTP = new ModelArtwork(
            "artwork/20x20_rocket_5ac_ptp.png",
            "artwork/60x60_rocket_5ac_ptp.png",
            "artwork/120x120_rocket_5ac_ptp.png",
            MEDIUM_SIZE, SMALL_SIZE, ICON_OFFSET
    );
    private static final ModelArtwork ROCKET_5AC_LITE = new ModelArtwork(
            "artwork/20x20_rocket_5ac_lite.png",
            "artwork/60x60_rocket_5ac_lite.png",
            "artwork/120x120_rocket_5ac_lite.png",
            MEDIUM_SIZE, SMALL_SIZE, ICON_OFFSET
    );
    /**
     * Covers five codes, including the R2AC family: R5AC-PRISM-M, R5AC-PRISM, R2AC, R2AC-PRISM and
     * R2AC-Gen2. RP-5AC-Gen2 maps to ROCKET_PRISM_5AC_GEN2.
     */
    private static final ModelArtwork ROCKET_5AC_PRISM = new ModelArtwork(
            "artwork/20x20_rocket_5ac_prism.png",
            "artwork/60x60_rocket_5ac_prism.png",
            "artwork/120x120_rocket_5ac_prism.png",
            MEDIUM_SIZE, SMALL_SIZE, ICON_OFFSET
    );
    /**
     * The suffix does not predict the mapping. PBE-5AC-300-ISO goes to POWER_BEAM_5AC_300_ISO, yet
     * PBE-5AC-620-ISO goes to POWER_BEAM_5AC_620 and PBE-2AC-400-ISO to POWER_BEAM_5AC_400, so
     * check the table before adding a code.
     */
    private static final ModelArtwork POWER_BEAM_5AC_300 = new ModelArtwork(
            "artwork/20x20_powerbeam_5ac_300.png",
            "artwork/60x60_powerbeam_5ac_300.png",
            "artwork/120x120_powerbeam_5ac_300.png",
            MEDIUM_SIZE, SMALL_SIZE, ICON_OFFSET
    );
    /**
     * Serves PBE-5AC-400, PBE-2AC-400, PBE-5AC-X-Gen2 and PBE-2AC-400-ISO. PBE-5AC-400-ISO is a
     * separate key pointing at POWER_BEAM_5AC_400_ISO.
     */
    private static final ModelArtwork POWER_BEAM_5AC_400 = new ModelArtwork(
            "artwork/20x20_powerbeam_5ac_400.png",
            "artwork/60x60_powerbeam_5ac_400.png",
            "artwork/120x120_powerbeam_5ac_400.png",
            MEDIUM_SIZE, SMALL_SIZE, ICON_OFFSET
    );
    private static final ModelArtwork POWER_BEAM_5AC_500 = new ModelArtwork(
            "artwork/20x20_powerbeam_5ac_500.png",
            "artwork/60x60_powerbeam_5ac_500.png",
            "artwork/120x120_powerbeam_5ac_500.png",
            MEDIUM_SIZE, SMALL_SIZE, ICON_OFFSET
    );
    private static final ModelArtwork POWER_BEAM_5AC_620 = new ModelArtwork(
            "artwork/20x20_powerbeam_5ac_620.png",
            "artwork/60x60_powerbeam_5ac_620.png",
            "artwork/120x120_powerbeam_5ac_620.png",
            MEDIUM_SIZE, SMALL_SIZE, ICON_OFFSET
    );
    private static final ModelArtwork LITE_BEAM_5AC_23 = new ModelArtwork(
            "artwork/20x20_litebeam_5ac_23.png",
            "artwork/60x60_litebeam_5ac_23.png",
            "artwork/120x120_litebeam_5ac_23.png",
            MEDIUM_SIZE, SMALL_SIZE, ICON_OFFSET
    );
    private static final ModelArtwork LITE_BEAM_5AC_16_120 = new ModelArtwork(
            "artwork/20x20_litebeam_5ac_16_120.png",
            "artwork/60x60_litebeam_5ac_16_120.png",
            "artwork/120x120_litebeam_5ac_16_120.png",
            MEDIUM_SIZE, SMALL_SIZE, ICON_OFFSET
    );
    private static final ModelArtwork AF24 = new ModelArtwork(
            "artwork/20x20_af24.png",
            "artwork/60x60_af24.png",
            "artwork/120x120_af24.png",
            MEDIUM_SIZE, SMALL_SIZE, ICON_OFFSET
    );
    private static final ModelArtwork AF24_HD = new ModelArtwork(
            "artwork/20x20_af24hd.png",
            "artwork/60x60_af24hd.png",
            "artwork/120x120_af24hd.png",
            MEDIUM_SIZE, SMALL_SIZE, ICON_OFFSET
    );
    private static final ModelArtwork AF2X = new ModelArtwork(
            "artwork/20x20_af2x.png",
            "artwork/60x60_af2x.png",
            "artwork/120x120_af2x.png",
            MEDIUM_SIZE, SMALL_SIZE, ICON_OFFSET
    );
    private static final ModelArtwork AF3X = new ModelArtwork(
            "artwork/20x20_af3x.png",
            "artwork/60x60_af3x.png",
            "artwork/120x120_af3x.png",
            MEDIUM_SIZE, SMALL_SIZE, ICON_OFFSET
    );
    /**
     * Shared by five codes: AF5X, AF4X, AF11X, AF11FX and AF-5XHD.
     */
    private static final ModelArtwork AF5X = new ModelArtwork(
            "artwork/20x20_af5x.png",
            "artwork/60x60_af5x.png",
            "artwork/120x120_af5x.png",
            MEDIUM_SIZE, SMALL_SIZE, ICON_OFFSET
    );
    /**
     * Serves both AF5U and AF5. AF5X is a different key and maps to the constant above.
     */
    private static final ModelArtwork AF5 = new ModelArtwork(
            "artwork/20x20_af5.png",
            "artwork/60x60_af5.png",
            "artwork/120x120_af5.png",
            MEDIUM_SIZE, SMALL_SIZE, ICON_OFFSET
    );
    /**
     * Keyed by AGW-Pro and AGW-Installer. Plain AGW and AGW-LR map to AIR_GRID_W and
     * AIR_GRID_W_LR.
     */
    private static final ModelArtwork AIR_GRID_W_INST = new ModelArtwork(
            "artwork/20x20_agw_inst.png",
            "artwork/60x60_agw_inst.png",
            "artwork/120x120_agw_inst.png",
            MEDIUM_SIZE, SMALL_SIZE, ICON_OFFSET
    );
    /**
     * Its row sits after NANO_STATION_LOCO's, so the code N9N resolves here rather than to that
     * artwork.
     */
    private static final ModelArtwork NANO_9N = new ModelArtwork(
            "artwork/20x20_n9n.png",
            "artwork/60x60_n9n.png",
            "artwork/120x120_n9n.png",
            MEDIUM_SIZE, SMALL_SIZE, ICON_OFFSET
    );
    private static final ModelArtwork NANO_2B_13 = new ModelArtwork(
            "artwork/20x20_n2b13.png",
            "artwork/60x60_n2b13.png",
            "artwork/120x120_n2b13.png",
            MEDIUM_SIZE, SMALL_SIZE, ICON_OFFSET
    );
    private static final ModelArtwork POWER_BEAM_5AC_300_ISO = new ModelArtwork(
            "artwork/20x20_powerbeam_5ac_300iso.png",
            "artwork/60x60_powerbeam_5ac_300iso.png",
            "artwork/120x120_powerbeam_5ac_300iso.png",
            MEDIUM_SIZE, SMALL_SIZE, ICON_OFFSET
    );
    private static final ModelArtwork POWER_BEAM_5AC_400_ISO = new ModelArtwork(
            "artwork/20x20_powerbeam_5ac_400iso.png",
            "artwork/60x60_powerbeam_5ac_400iso.png",
            "artwork/120x120_powerbeam_5ac_400iso.png",
            MEDIUM_SIZE, SMALL_SIZE, ICON_OFFSET
    );
    private static final ModelArtwork POWER_BEAM_5AC_500_ISO = new ModelArtwork(
            "artwork/20x20_powerbeam_5ac_500iso.png",
            "artwork/60x60_powerbeam_5ac_500iso.png",
            "artwork/120x120_powerbeam_5ac_500iso.png",
            MEDIUM_SIZE, SMALL_SIZE, ICON_OFFSET
    );
    /**
     * Serves P5B-300 and P5B-300-ISO; the other P5B codes map to POWER_BEAM_5B.
     */
    private static final ModelArtwork POWER_BEAM_5B_300 = new ModelArtwork(
            "artwork/20x20_p5b300.png",
            "artwork/60x60_p5b300.png",
            "artwork/120x120_p5b300.png",
            MEDIUM_SIZE, SMALL_SIZE, ICON_OFFSET
    );
    private static final ModelArtwork ROCKET_5T_GPS = new ModelArtwork(
            "artwork/20x20_r5tgps.png",
            "artwork/60x60_r5tgps.png",
            "artwork/120x120_r5tgps.png",
            MEDIUM_SIZE, SMALL_SIZE, ICON_OFFSET
    );
    private static final ModelArtwork AIR_GRID_5HP = new ModelArtwork(
            "artwork/20x20_ag5hp.png",
            "artwork/60x60_ag5hp.png",
            "artwork/120x120_ag5hp.png",
            MEDIUM_SIZE, SMALL_SIZE, ICON_OFFSET
    );
    private static final ModelArtwork NANO_BEAM_M2 = new ModelArtwork(
            "artwork/20x20_nbm2.png",
            "artwork/60x60_nbm2.png",
            "artwork/120x120_nbm2.png",
            MEDIUM_SIZE, SMALL_SIZE, ICON_OFFSET
    );
    private static final ModelArtwork NANO_BEAM_M5 = new ModelArtwork(
            "artwork/20x20_nbm5.png",
            "artwork/60x60_nbm5.png",
            "artwork/120x120_nbm5.png",
            MEDIUM_SIZE, SMALL_SIZE, ICON_OFFSET
    );
    private static final ModelArtwork BEAM_M = new ModelArtwork(
            "artwork/20x20_bm.png",
            "artwork/60x60_bm.png",
            "artwork/120x120_bm.png",
            MEDIUM_SIZE, SMALL_SIZE, ICON_OFFSET
    );
    /**
     * From here the file names put the model part before the dimension. The paths are plain
     * strings handed out as they are, so either order works as long as the files exist under those
     * names.
     */
    private static final ModelArtwork IS_5AC = new ModelArtwork(
            "artwork/is_5ac_20x20.png",
            "artwork/is_5ac_60x60.png",
            "artwork/is_5ac_120x120.png",
            MEDIUM_SIZE, SMALL_SIZE, ICON_OFFSET
    );
    private static final ModelArtwork IS_M5 = new ModelArtwork(
            "artwork/is_m5_20x20.png",
            "artwork/is_m5_60x60.png",
            "artwork/is_m5_120x120.png",
            MEDIUM_SIZE, SMALL_SIZE, ICON_OFFSET
    );
    private static final ModelArtwork LITE_BEAM_5AC_GEN2 = new ModelArtwork(
            "artwork/lbe_5ac_gen2_20x20.png",
            "artwork/lbe_5ac_gen2_60x60.png",
            "artwork/lbe_5ac_gen2_120x120.png",
            MEDIUM_SIZE, SMALL_SIZE, ICON_OFFSET
    );
    private static final ModelArtwork NANO_BEAM_5AC_GEN2 = new ModelArtwork(
            "artwork/nbe_5ac_gen2_20x20.png",
            "artwork/nbe_5ac_gen2_60x60.png",
            "artwork/nbe_5ac_gen2_120x120.png",
            MEDIUM_SIZE, SMALL_SIZE, ICON_OFFSET
    );
    private static final ModelArtwork NANO_STATION_5AC = new ModelArtwork(
            "artwork/ns_5ac_20x20.png",
            "artwork/ns_5ac_60x60.png",
            "artwork/ns_5ac_120x120.png",
            MEDIUM_SIZE, SMALL_SIZE, ICON_OFFSET
    );
    /**
     * Serves PBE-5AC-Gen2 and PBE-5AC-ISO-Gen2, while PBE-5AC-X-Gen2 maps to POWER_BEAM_5AC_400.
     */
    private static final ModelArtwork POWER_BEAM_5AC_GEN2 = new ModelArtwork(
            "artwork/pbe_5ac_gen2_20x20.png",
            "artwork/pbe_5ac_gen2_60x60.png",
            "artwork/pbe_5ac_gen2_120x120.png",
            MEDIUM_SIZE, SMALL_SIZE, ICON_OFFSET
    );
    private static final ModelArtwork POWER_STATION_5AC = new ModelArtwork(
            "artwork/ps_5ac_20x20.png",
            "artwork/ps_5ac_60x60.png",
            "artwork/ps_5ac_120x120.png",
            MEDIUM_SIZE, SMALL_SIZE, ICON_OFFSET
    );
    private static final ModelArtwork ROCKET_PRISM_5AC_GEN2 = new ModelArtwork(
            "artwork/rp_5ac_gen2_20x20.png",
            "artwork/rp_5ac_gen2_60x60.png",
            "artwork/rp_5ac_gen2_120x120.png",
            MEDIUM_SIZE, SMALL_SIZE, ICON_OFFSET
    );
    /**
     * Reached by NS-5ACL and also by Loco5AC, whose key mixes case and must be matched exactly.
     */
    private static final ModelArtwork NANO_STATION_5ACL = new ModelArtwork(
            "artwork/ns_5acl_20x20.png",
            "artwork/ns_5acl_60x60.png",
            "artwork/ns_5acl_120x120.png",
            MEDIUM_SIZE, SMALL_SIZE, ICON_OFFSET
    );
    private static final ModelArtwork BASE_DB_AC = new ModelArtwork(
            "artwork/b_db_ac_20x20.png",
            "artwork/b_db_ac_60x60.png",
            "artwork/b_db_ac_120x120.png",
            MEDIUM_SIZE, SMALL_SIZE, ICON_OFFSET
    );
    /**
     * Serves AF-LTU and AF-5MX.
     */
    private static final ModelArtwork AF_LTU = new ModelArtwork(
            "artwork/af_ltu_20x20.png",
            "artwork/af_ltu_60x60.png",
            "artwork/af_ltu_120x120.png",
            MEDIUM_SIZE, SMALL_SIZE, ICON_OFFSET
    );
    private static final ModelArtwork BULLET_AC_IP67 = new ModelArtwork(
            "artwork/20x20_bulletac_ip67.png",
            "artwork/60x60_bulletac_ip67.png",
            "artwork/120x120_bulletac_ip67.png",
            MEDIUM_SIZE, SMALL_SIZE, ICON_OFFSET
    );
    private static final ModelArtwork LITE_AP_GPS = new ModelArtwork(
            "artwork/20x20_liteap_gps.png",
            "artwork/60x60_liteap_gps.png",
            "artwork/120x120_liteap_gps.png",
            MEDIUM_SIZE, SMALL_SIZE, ICON_OFFSET
    );
    private static final ModelArtwork LITE_BEAM_5AC_LR = new ModelArtwork(
            "artwork/20x20_litebeam_5ac_lr.png",
            "artwork/60x60_litebeam_5ac_lr.png",
            "artwork/120x120_litebeam_5ac_lr.png",
            MEDIUM_SIZE, SMALL_SIZE, ICON_OFFSET
    );

    /**
     * Stays null until the first lookup calls initDeviceMap. Nothing in this class sets it back to
     * null, so the table is built once and then only read. Keys are exact, case-sensitive model
     * codes.
     */
    static private Map<String, ModelArtwork> deviceByName = null;
    /**
     * Each row holds an artwork first, then the codes that share it. A row out of that order
     * throws ClassCastException when this runs. Row order matters, because a code listed twice
     * keeps the artwork from the later row.
     */
    static private void initDeviceMap()
    {
        deviceByName = new HashMap<String, ModelArtwork>();
        // The rows are Object arrays so that one artwork and its string codes fit in a single
        // literal. NS2, NS5, LC2, LC5 and N9N each appear in two rows.
        final Object[][] devices = {
                {AIR_GRID_2HP, "AG2HP", "AG5", "AG2", "M25", "LS5", "SM5"},
                {AIR_GRID_5HP, "AG5-HP"},
                {BULLET_2, "BS2", "BH2", "BM2", "BZ2", "B25", "BS5-HP", "BS5"},
                {BEAM_M, "B2N", "B5N"},
                {BULLET_T, "B2T", "B5T"},
                {NANO_BEAM_5B, "N5B-300", "N5B-400", "N5B-Client"},
                {NANO_BEAM_5B_16, "N5B-16"},
                {NANO_BEAM_5B_19, "N5B-19"},
                {NANO_BEAM_2B, "N2B-400", "P2B-400"},
                {AIR_GRID_W, "AGW"},
                {AIR_GRID_W_LR, "AGW-LR"},
                {NANO_BEAM, "NB3", "NB9", "B36", "P5X-GPS", "N5B", "N2B"},
                {NANO_BEAM_M2, "NB2"},
                {NANO_BEAM_M5, "NB5"},
                {NANO_STATION, "NS2", "NS5", "NS3", "N2N", "N5N", "N36", "N6N"},
                {NANO_STATION_LOCO, "LM2", "LM5", "LC2", "LC5", "N9N", "WM5"},
                {POWER_BEAM_PB, "PB5", "PB3", "P36"},
                {POWER_BEAM_M10, "PBM10"},
                {PICO_STATION, "pS2", "pS5", "p2N", "p5N"},
                {LITE_AP, "LAP"},
                {LITE_AP_HP, "LAP-HP"},
                {POWER_AP, "PAP"},
                {ROCKET_R, "R2N", "R5N", "R6N", "RM3", "R36", "R36-GPS", "R9N", "R5N-GPS", "RM3-GPS", "R2N-GPS",
                        "R9N-GPS"},
                {ROCKET_T, "R2T", "R5T"},
                {NANO_STATION_M9, "N9S"},
                {AIR_GRID_HP, "AG2-HP"},
                {POWER_STATION_5, "PS5", "PS5-22V", "PS5-EXT"},
                {NANO_STATION_OLD, "NS2", "NS5", "LNS3"},
                {LOCO_OLD, "LC2", "LC5"},
                {FAST_STATION, "FST"},
                {POWER_BEAM_5B, "P5B-620", "P5B-400", "P5B-400-ISO"},
                {LITE_BEAM_5, "LB5", "LB5-120"},
                {ROCKET_5C, "R5AC-PTMP"},
                {NANO_BEAM_5AC_16, "NBE-5AC-16", "NBE-2AC-13", "NBE-2AC-13-Gen2"},
                {NANO_BEAM_5AC_19, "NBE-5AC-19"},
                {ROCKET_5AC_PTP, "R5AC-PTP"},
                {ROCKET_5AC_LITE, "R5AC-Lite"},
                {ROCKET_5AC_PRISM, "R5AC-PRISM-M", "R5AC-PRISM", "R2AC", "R2AC-PRISM", "R2AC-Gen2"},
                {POWER_BEAM_5AC_300, "PBE-5AC-300"},
                {POWER_BEAM_5AC_400, "PBE-5AC-400", "PBE-2AC-400", "PBE-5AC-X-Gen2", "PBE-2AC-400-ISO"},
                {POWER_BEAM_5AC_500, "PBE-5AC-500"},
                {POWER_BEAM_5AC_620, "PBE-5AC-620", "PBE-5AC-620-ISO"},
                {LITE_BEAM_5AC_23, "LBE-5AC-23"},
                {LITE_BEAM_5AC_16_120, "LBE-5AC-16-120"},
                {AF24, "AF24"},
                {AF24_HD, "AF24HD"},
                {AF2X, "AF2X"},
                {AF3X, "AF3X"},
                {AF5X, "AF5X", "AF4X", "AF11X", "AF11FX", "AF-5XHD"},
                {AF5, "AF5U", "AF5"},
                {AIR_GRID_W_INST, "AGW-Pro", "AGW-Installer"},
                {NANO_9N, "N9N"},
                {NANO_2B_13, "N2B-13"},
                {POWER_BEAM_5AC_300_ISO, "PBE-5AC-300-ISO"},
                {POWER_BEAM_5AC_400_ISO, "PBE-5AC-400-ISO"},
                {POWER_BEAM_5AC_500_ISO, "PBE-5AC-500-ISO"},
                {POWER_BEAM_5B_300, "P5B-300", "P5B-300-ISO"},
                {ROCKET_5T_GPS, "R5T-GPS"},
                {IS_5AC, "IS-5AC"},
                {IS_M5, "IS-M5"},
                {LITE_BEAM_5AC_GEN2, "LBE-5AC-Gen2"},
                {NANO_BEAM_5AC_GEN2, "NBE-5AC-Gen2"},
                {NANO_STATION_5AC, "NS-5AC"},
                {NANO_STATION_5ACL, "NS-5ACL", "Loco5AC"},
                {POWER_BEAM_5AC_GEN2, "PBE-5AC-Gen2", "PBE-5AC-ISO-Gen2"},
                {POWER_STATION_5AC, "PS-5AC"},
                {ROCKET_PRISM_5AC_GEN2, "RP-5AC-Gen2"},
                {BASE_DB_AC, "B-DB-AC"},
                {AF_LTU, "AF-LTU", "AF-5MX"},
                {BULLET_AC_IP67, "BulletAC-IP67"},
                {LITE_AP_GPS, "LAP-GPS"},
                {LITE_BEAM_5AC_LR, "LBE-5AC-LR"},
        };
        for (Object[] dev : devices)
        {
            ModelArtwork artwork = (ModelArtwork) dev[0];
            // Every artwork in the table gets its diagonal set from its own size on this pass.
            // Only artwork listed in the table is touched here.
            artwork.diagonal = diagonalScale(artwork.size);
            // Starting at 1 skips the artwork in slot 0. A row with only an artwork registers no
            // codes but still has its diagonal set.
            for (int i = 1; i != dev.length; i++)
            {
                String name = (String) dev[i];
                // put replaces any earlier entry for the same code, which is how the later
                // duplicate rows win.
                deviceByName.put(name, artwork);
            }
        }
    }

    /**
     * Returns the Euclidean length of the size divided by 1.9, cast to float. For 60x60 that is
     * sqrt(7200) ≈ 84.85, giving about 44.66. For 120x120 it is about 169.71 / 1.9 ≈ 89.32, and
     * for 50x50 about 37.22.
     */
    static private float diagonalScale(Size size)
    {
        return (float) (Math.sqrt(size.width * size.width + size.height * size.height) / 1.9);
    }

    /**
     * Builds the map on first use, then returns the shared ModelArtwork for the code, never null.
     * An unknown code gets DEFAULT_DEVICE; so does a null code, since HashMap.get(null) simply
     * finds no entry here.
     */
    static ModelArtwork findArtwork(String deviceName)
    {
        if (deviceByName == null)
        {
            initDeviceMap();
        }
        ModelArtwork artwork = deviceByName.get(deviceName);
        return artwork == null ? DEFAULT_DEVICE : artwork;
    }

    /**
     * Follows the same lazy-init and fallback steps as findArtwork but returns only largePath. For
     * example, AG2HP yields AIR_GRID_2HP.largePath, while ag2hp is not a key and yields
     * DEFAULT_DEVICE.largePath.
     */
    public static String getLargeIconPath(String deviceName)
    {
        if (deviceByName == null)
        {
            initDeviceMap();
        }
        ModelArtwork artwork = deviceByName.get(deviceName);
        return artwork == null ? DEFAULT_DEVICE.largePath : artwork.largePath;
    }

    /**
     * Mirrors getLargeIconPath for smallPath. For example, NS2 yields NANO_STATION_OLD.smallPath,
     * not NANO_STATION's, because of the later duplicate row.
     */
    public static String getSmallIconPath(String deviceName)
    {
        if (deviceByName == null)
        {
            initDeviceMap();
        }
        ModelArtwork artwork = deviceByName.get(deviceName);
        return artwork == null ? DEFAULT_DEVICE.smallPath : artwork.smallPath;
    }
}
