/*
 * Writes ConfigBean objects into an ObjectBox store. ConfigBean has six string properties, but
 * collect313311 has only three string slots, so put splits the write into two native calls on the
 * same cursor. The first call opens the put with four strings. The second adds the last two
 * strings with the entity id, completes the put and returns the id, which is then stored on the
 * entity. The nested Factory creates this cursor for each transaction.
 */
package com.ralrivo.hy.base.db.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for DB entity "ConfigBean".
 */
public final class ConfigBeanCursor extends Cursor<ConfigBean> {
    // Property IDs from ConfigBean_, to avoid hard-coded values.
    private static final int __ID_token_valid = ConfigBean_.token_valid.id;
    /**
     * Each constant holds the property id from ConfigBean_, from 2 for token_valid up to 7 for
     * device_no.
     */
    private static final int __ID_show_mobile_h5_user_data = ConfigBean_.show_mobile_h5_user_data.id;
    private static final int __ID_show_mobile_match_live = ConfigBean_.show_mobile_match_live.id;
    private static final int __ID_show_mobile_h5_team_survey = ConfigBean_.show_mobile_h5_team_survey.id;
    private static final int __ID_show_mobile_h5_schedule_survey = ConfigBean_.show_mobile_h5_schedule_survey.id;
    private static final int __ID_device_no = ConfigBean_.device_no.id;

    private static final ConfigBean_.ConfigBeanIdGetter ID_GETTER = ConfigBean_.__ID_GETTER;


    public ConfigBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ConfigBean_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(ConfigBean entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(ConfigBean entity) {
        String token_valid = entity.getToken_valid();
        // As with every string here, a null value gives slot id 0, so that property is left out of
        // the write.
        int __id2 = token_valid != null ? __ID_token_valid : 0;
        String show_mobile_h5_user_data = entity.getShow_mobile_h5_user_data();
        int __id3 = show_mobile_h5_user_data != null ? __ID_show_mobile_h5_user_data : 0;
        String show_mobile_match_live = entity.getShow_mobile_match_live();
        int __id4 = show_mobile_match_live != null ? __ID_show_mobile_match_live : 0;
        String show_mobile_h5_team_survey = entity.getShow_mobile_h5_team_survey();
        int __id5 = show_mobile_h5_team_survey != null ? __ID_show_mobile_h5_team_survey : 0;

        // First of two put calls: the first four string properties
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id2, token_valid, __id3, show_mobile_h5_user_data, __id4, show_mobile_match_live, __id5, show_mobile_h5_team_survey);

        // These last two values are read only after the first call and go into the completing
        // call.
        String show_mobile_h5_schedule_survey = entity.getShow_mobile_h5_schedule_survey();
        int __id6 = show_mobile_h5_schedule_survey != null ? __ID_show_mobile_h5_schedule_survey : 0;
        String device_no = entity.getDevice_no();
        int __id7 = device_no != null ? __ID_device_no : 0;

        // PUT_FLAG_COMPLETE finishes the put that the earlier PUT_FLAG_FIRST call started, so that
        // call must come first. Only this call passes the real entity id, since the first passes
        // 0, and its result is the stored id.
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE, __id6, show_mobile_h5_schedule_survey, __id7, device_no, 0, null, 0, null, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // Setting the id back means the next put of this object updates the stored record. A
        // ConfigBean with id 0 is given a new id here.
        entity.setId(__assignedId);
        return __assignedId;
    }

    @Internal
    static final class Factory implements CursorFactory<ConfigBean> {
        @Override
        public Cursor<ConfigBean> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ConfigBeanCursor(tx, cursor, boxStore);
        }
    }
}
