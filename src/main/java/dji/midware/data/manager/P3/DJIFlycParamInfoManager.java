package dji.midware.data.manager.P3;

import dji.midware.data.params.P3.ParamInfo;
import dji.midware.data.params.P3.ParamInfo.TypeId;
import java.util.HashMap;
import java.util.Map;

/**
 * The flight controller's parameter table: each parameter the library names, with its address,
 * type and size, and the value last written to the aircraft.
 */
public class DJIFlycParamInfoManager {
    /**
     * Keyed by name. A parameter's index is its place in insertion order, so adding a line above
     * others moves their indexes.
     */
    private static final Map<String, ParamInfo> params = new HashMap<String, ParamInfo>();

    static {
        // Each entry gives name, type, byte size and starting value. The size matches the type: 2
        // for INT16U, 1 for INT08U.
        add("g_config.flying_limit.max_height_0", TypeId.INT16U, 2, 120);
        add("g_config.flying_limit.max_radius_0", TypeId.INT16U, 2, 500);
        add("g_config.flying_limit.min_height_0", TypeId.INT16U, 2, 20);
        add("g_config.go_home.fixed_go_home_altitude_0", TypeId.INT16U, 2, 30);
        add("g_config.advanced_function.height_limit_enabled_0", TypeId.INT08U, 1, 1);
        add("g_config.advanced_function.radius_limit_enabled_0", TypeId.INT08U, 1, 0);
        add("g_config.advanced_function.avoid_ground_enabled_0", TypeId.INT08U, 1, 1);
        add("g_config.avoid_obstacle_limit_cfg.user_avoid_enable_0", TypeId.INT08U, 1, 0);
        add("g_config.avoid_obstacle_limit_cfg.avoid_obstacle_enable_0", TypeId.INT08U, 1, 0);
        add("g_config.avoid_obstacle_limit_cfg.roof_avoid_enable_0", TypeId.INT08U, 1, 0);
        add("g_config.mvo_cfg.mvo_func_en_0", TypeId.INT08U, 1, 1);
        add("g_config.go_home.avoid_enable_0", TypeId.INT08U, 1, 0);
        add("g_config.followme_cfg.enable_change_homepoint_0", TypeId.INT08U, 1, 0);
        add("g_config.control.multi_control_mode_enable_0", TypeId.INT08U, 1, 0);
        add("g_config.control.control_mode_0", TypeId.INT08U, 1, 0);
        add("g_config.control.rc_mode_0", TypeId.INT08U, 1, 0);
        add("g_config.control.rc_switch_mode_0", TypeId.INT08U, 1, 0);
        add("g_config.control.rc_switch_mode_1", TypeId.INT08U, 1, 1);
        add("g_config.control.rc_switch_mode_2", TypeId.INT08U, 1, 2);
        add("g_config.fail_safe.protect_action_0", TypeId.INT08U, 1, 2);
        add("g_config.fail_safe.timeout_0", TypeId.INT08U, 1, 25);
        add("g_config.landing.protect_enable_0", TypeId.INT08U, 1, 1);
        add("g_config.landing.confirm_enable_0", TypeId.INT08U, 1, 1);
        add("g_config.landing.touchdown_protect_enable_0", TypeId.INT08U, 1, 1);
        add("g_config.compass.enable_0", TypeId.INT08U, 1, 1);
        add("g_config.rtk_cfg.rtk_enable_0", TypeId.INT08U, 1, 0);
        // Each range call must come after the add of the same name. It reads the entry back and
        // throws a NullPointerException when none exists.
        range("g_config.flying_limit.max_height_0", 20, 500);
        range("g_config.flying_limit.max_radius_0", 15, 8000);
        range("g_config.flying_limit.min_height_0", 0, 500);
        range("g_config.go_home.fixed_go_home_altitude_0", 20, 500);
    }

    private static void range(String name, Number min, Number max) {
        params.get(name).min = min;
        params.get(name).max = max;
    }

    private static void add(String name, TypeId type, int size, Number value) {
        // params.size() before the put becomes the new index, so the first entry gets 0 and the
        // fifth 4. A repeated name replaces its entry with index size(), and the next new name
        // gets that same index.
        params.put(name, new ParamInfo(name, params.size(), type, size, value));
    }

    /** The parameter of that name, or null when the table has none. */
    public static synchronized ParamInfo read(String name) {
        return params.get(name);
    }

    /** The parameter the aircraft addresses by this hash (newer firmware) or index, or null. */
    public static synchronized ParamInfo read(long key) {
        // A linear search over the table. Because isNew() is true, only the hash is compared.
        for (ParamInfo info : params.values()) {
            if (isNew() ? info.hash == key : info.index == key) {
                return info;
            }
        }
        // Reached when no entry matches the key.
        return null;
    }

    /** The parameter's last value, or null when the table has none of that name. */
    public static synchronized Number valueOf(String name) {
        ParamInfo info = params.get(name);
        return info == null ? null : info.value;
    }

    /**
     * A name not in the table is ignored. The value is stored as given, with no check against min
     * and max.
     */
    public static synchronized void write(String name, Number value) {
        ParamInfo info = params.get(name);
        if (info != null) {
            info.value = value;
        }
    }

    /** Whether the aircraft addresses parameters by hash (newer firmware) rather than by index. */
    public static boolean isNew() {
        // Always true, so read(long) only ever matches by hash.
        return true;
    }
}
