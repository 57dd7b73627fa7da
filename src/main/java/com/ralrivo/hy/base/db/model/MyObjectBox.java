/*
 * Builds the ObjectBox store configuration. builder first turns getModel's schema bytes into a
 * BoxStoreBuilder, then registers the EntityInfo of each of the fifteen entity classes. The schema
 * lists every entity with its numeric id and long uid, its highest property id, and each
 * property's name, type code, id, uid and flags. These ids must agree with the per-entity info
 * classes; for example, MsgCountBean_ uses entity id 3 and property ids 1 to 5. The builder is
 * returned unbuilt, so the caller finishes the store from it.
 */
package com.ralrivo.hy.base.db.model;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

/**
 * Builder to create a fully configured {@link io.objectbox.BoxStore}.
 */
public class MyObjectBox {
    /** Call to start creating a fully configured {@link io.objectbox.BoxStore} */
    public static BoxStoreBuilder builder() {
        // The entity calls below follow the same order as the entity blocks in getModel. An entity
        // added to one list needs a matching entry in the other.
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(MsgCountBean_.__INSTANCE);
        builder.entity(AppColorBean_.__INSTANCE);
        builder.entity(AppTabDisplayBean_.__INSTANCE);
        builder.entity(ConfigBean_.__INSTANCE);
        builder.entity(WelfareConfigBean_.__INSTANCE);
        builder.entity(VideoUrlCacheBean_.__INSTANCE);
        builder.entity(UserInfoBean_.__INSTANCE);
        builder.entity(UserReadBean_.__INSTANCE);
        builder.entity(UpdateInfoBean_.__INSTANCE);
        builder.entity(GameTypeBean_.__INSTANCE);
        builder.entity(WelfareNaviBean_.__INSTANCE);
        builder.entity(CommunityTabBean_.__INSTANCE);
        builder.entity(CommunityNavigationBean_.__INSTANCE);
        builder.entity(SearchHistoryBean_.__INSTANCE);
        builder.entity(CommonTabBean_.__INSTANCE);
        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // This records the highest entity id in use, 32, with the same uid that
        // CommunityNavigationBean carries below. Entity ids are labels, not listing positions
        // (MsgCountBean is 3, SearchHistoryBean is 1), so a new entity would take 33 and this line
        // would move with it.
        modelBuilder.lastEntityId(32, 3332086650623522235L);
        // The model has one index, CommonTabBean's module, whose indexId(1, ...) repeats this id
        // and uid.
        modelBuilder.lastIndexId(1, 1205855128135187821L);
        modelBuilder.lastRelationId(0, 0L);
        // Every entity block follows the same order: its id and lastPropertyId, then entity flags,
        // then its properties, then entityDone.
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("MsgCountBean");
        // Entity id 3 matches MsgCountBean_.__ENTITY_ID. lastPropertyId repeats the id and uid of
        // sys_msg, the highest property id in this block.
        entityBuilder.id(3, 3821682321773240927L).lastPropertyId(5, 4154603936564828111L);
        entityBuilder.flags(1);

        // Type 6 is long. Flag 1 marks the id (the store rejects not-null on it), and every entity
        // declares its id this way as property 1.
        entityBuilder.property("id", 6).id(1, 9596463912310101L).flags(1);

        // Type 5 backs the Integer counters that MsgCountBean_ declares as Integer.class. Flags 2
        // appears on these nullable fields, while the int type field of SearchHistoryBean gets
        // flags 4 instead.
        entityBuilder.property("follow_msg", 5).id(2, 6697367049133264719L).flags(2);

        entityBuilder.property("reply_msg", 5).id(3, 4023328664969139224L).flags(2);

        entityBuilder.property("approve_msg", 5).id(4, 7490732583030044830L).flags(2);

        entityBuilder.property("sys_msg", 5).id(5, 4154603936564828111L).flags(2);

        // The same entityBuilder variable is reassigned for the next entity, so each block must be
        // closed here before modelBuilder.entity is called again.
        entityBuilder.entityDone();


        entityBuilder = modelBuilder.entity("AppColorBean");
        // lastPropertyId 6 repeats the id and uid of alpha_value, the last property of
        // AppColorBean.
        entityBuilder.id(25, 4057697330776143371L).lastPropertyId(6, 6839944230201492066L);
        entityBuilder.flags(1);

        entityBuilder.property("id", 6).id(1, 5789657006705190918L).flags(1);

        // Type 9 is the code used for String properties, as SearchHistoryBean's keyword
        // (String.class) shows. Properties of this type carry no flags.
        entityBuilder.property("type", 9).id(2, 7315769570832869959L);

        entityBuilder.property("navi_id", 9).id(3, 1680809887185184821L);

        entityBuilder.property("color_code", 9).id(4, 1035281028379127434L);

        entityBuilder.property("color_value", 9).id(5, 692447791171917535L);

        entityBuilder.property("alpha_value", 9).id(6, 6839944230201492066L);

        entityBuilder.entityDone();


        entityBuilder = modelBuilder.entity("AppTabDisplayBean");
        entityBuilder.id(26, 1811486842171321651L).lastPropertyId(5, 4545750899122715411L);
        entityBuilder.flags(1);

        entityBuilder.property("id", 6).id(1, 9102810143173819476L).flags(1);

        // The four display properties share type 1 and flags 4, the same flags that the int
        // property SearchHistoryBean.type carries.
        entityBuilder.property("home_display", 1).id(2, 74489557185225836L).flags(4);

        entityBuilder.property("community_display", 1).id(3, 5532579272737777805L).flags(4);

        entityBuilder.property("message_display", 1).id(4, 8295961291346446317L).flags(4);

        entityBuilder.property("my_display", 1).id(5, 4545750899122715411L).flags(4);

        entityBuilder.entityDone();


        entityBuilder = modelBuilder.entity("ConfigBean");
        // ConfigBean keeps entity id 4 although it is listed after ids 25 and 26. Only the id and
        // uid matter, not the position in the list.
        entityBuilder.id(4, 450577170739277608L).lastPropertyId(7, 1493990908418849744L);
        entityBuilder.flags(1);

        entityBuilder.property("id", 6).id(1, 7767548871217125886L).flags(1);

        entityBuilder.property("token_valid", 9).id(2, 4844241030627719813L);

        entityBuilder.property("show_mobile_h5_user_data", 9).id(3, 5407979322518071788L);

        entityBuilder.property("show_mobile_match_live", 9).id(4, 3061950393757577724L);

        entityBuilder.property("show_mobile_h5_team_survey", 9).id(5, 5804217747266668195L);

        entityBuilder.property("show_mobile_h5_schedule_survey", 9).id(6, 4811715262779807517L);

        entityBuilder.property("device_no", 9).id(7, 1493990908418849744L);

        entityBuilder.entityDone();


        entityBuilder = modelBuilder.entity("WelfareConfigBean");
        entityBuilder.id(27, 2847241956332470451L).lastPropertyId(2, 3752694301644549996L);
        entityBuilder.flags(1);

        entityBuilder.property("id", 6).id(1, 7874187012412418839L).flags(1);

        entityBuilder.property("activity_open", 1).id(2, 3752694301644549996L).flags(4);

        entityBuilder.entityDone();


        entityBuilder = modelBuilder.entity("VideoUrlCacheBean");
        entityBuilder.id(28, 8771108955318931325L).lastPropertyId(8, 8882103561076572047L);
        entityBuilder.flags(1);

        entityBuilder.property("id", 6).id(1, 3894482391722020989L).flags(1);

        entityBuilder.property("videoId", 9).id(2, 3758360648863116971L);

        entityBuilder.property("thumb", 9).id(3, 7354955061935137743L);

        entityBuilder.property("source_site", 9).id(4, 1772423250887270915L);

        entityBuilder.property("input", 9).id(5, 1705116870450886474L);

        entityBuilder.property("url", 9).id(6, 6446800202123176969L);

        entityBuilder.property("headerJson", 9).id(7, 6933427359520204188L);

        entityBuilder.property("type", 9).id(8, 8882103561076572047L);

        entityBuilder.entityDone();


        entityBuilder = modelBuilder.entity("UserInfoBean");
        // UserInfoBean's property ids run 1 to 20 and then 41 to 47. brawlstar_tag and
        // brawlstar_nickname (41, 42) are listed between ids 9 and 10, so the listing does not
        // follow id order. lastPropertyId 47 names fans_count, so a new property would take 48.
        entityBuilder.id(5, 8827385935546463191L).lastPropertyId(47, 1852782972234644072L);
        entityBuilder.flags(1);

        entityBuilder.property("id", 6).id(1, 386341005771672474L).flags(1);

        entityBuilder.property("status", 5).id(2, 6115688090447765587L).flags(4);

        entityBuilder.property("user_id", 9).id(3, 7254102302063081516L);

        entityBuilder.property("mobile", 9).id(4, 2754753635881438375L);

        entityBuilder.property("email", 9).id(5, 9202188566892043864L);

        entityBuilder.property("steam_id", 9).id(6, 1603772515938375219L);

        entityBuilder.property("steam_nickname", 9).id(7, 8649039335407724209L);

        entityBuilder.property("clashroyale_tag", 9).id(8, 317371269074987389L);

        entityBuilder.property("clashroyale_nickname", 9).id(9, 3204576836026260111L);

        entityBuilder.property("brawlstar_tag", 9).id(41, 3153387112121309100L);

        entityBuilder.property("brawlstar_nickname", 9).id(42, 6261845270801998764L);

        entityBuilder.property("battlenet_nickname", 9).id(10, 4323422548207539524L);

        entityBuilder.property("nickname", 9).id(11, 8264867009512384458L);

        entityBuilder.property("avatar", 9).id(12, 1109046675392570519L);

        entityBuilder.property("gender", 9).id(13, 3986635209187079372L);

        entityBuilder.property("realname", 9).id(14, 1299336634922084139L);

        entityBuilder.property("birthday", 9).id(15, 5286210944390450488L);

        entityBuilder.property("qq", 9).id(16, 6240888855826707655L);

        entityBuilder.property("weixin", 9).id(17, 1453185590040469420L);

        entityBuilder.property("country", 9).id(18, 2161536010589388120L);

        entityBuilder.property("province", 9).id(19, 4554619605068918298L);

        entityBuilder.property("city", 9).id(20, 7158656264210815865L);

        entityBuilder.property("registeredDays", 9).id(43, 7533002590219671159L);

        entityBuilder.property("receivedLikes", 9).id(44, 90742336306669362L);

        entityBuilder.property("points", 9).id(45, 4672856044499273057L);

        entityBuilder.property("follow_count", 5).id(46, 876879926361351074L).flags(4);

        entityBuilder.property("fans_count", 5).id(47, 1852782972234644072L).flags(4);

        entityBuilder.entityDone();


        entityBuilder = modelBuilder.entity("UserReadBean");
        entityBuilder.id(6, 8298050837056305007L).lastPropertyId(3, 6791775160796024943L);
        entityBuilder.flags(1);

        entityBuilder.property("id", 6).id(1, 4049863639490624806L).flags(1);

        entityBuilder.property("itemId", 9).id(2, 362665483189953346L);

        entityBuilder.property("type", 5).id(3, 6791775160796024943L).flags(2);

        entityBuilder.entityDone();


        entityBuilder = modelBuilder.entity("UpdateInfoBean");
        // lastPropertyId is 8 because desc uses id 8 right after download_link's 4. Ids 5 to 7
        // appear nowhere in this block.
        entityBuilder.id(7, 6524360131736900338L).lastPropertyId(8, 2864750727234581094L);
        entityBuilder.flags(1);

        entityBuilder.property("id", 6).id(1, 259142199464778131L).flags(1);

        entityBuilder.property("latest_version", 9).id(2, 5224430978676818723L);

        entityBuilder.property("update_type", 5).id(3, 9183794589658867739L).flags(4);

        entityBuilder.property("download_link", 9).id(4, 3166438133015782601L);

        entityBuilder.property("desc", 9).id(8, 2864750727234581094L);

        entityBuilder.entityDone();


        entityBuilder = modelBuilder.entity("GameTypeBean");
        entityBuilder.id(29, 538329375165313718L).lastPropertyId(3, 2437544126517191075L);
        entityBuilder.flags(1);

        entityBuilder.property("id", 6).id(1, 9141234576730216365L).flags(1);

        entityBuilder.property("game_id", 9).id(2, 2178539840970852186L);

        entityBuilder.property("game_name", 9).id(3, 2437544126517191075L);

        entityBuilder.entityDone();


        entityBuilder = modelBuilder.entity("WelfareNaviBean");
        entityBuilder.id(30, 4664193736913090523L).lastPropertyId(4, 7190009083397945988L);
        entityBuilder.flags(1);

        entityBuilder.property("id", 6).id(1, 6160056639760586176L).flags(1);

        entityBuilder.property("hide", 1).id(2, 2788228470762947819L).flags(2);

        entityBuilder.property("tip_type", 5).id(3, 3937443064828830443L).flags(2);

        entityBuilder.property("tip", 9).id(4, 7190009083397945988L);

        entityBuilder.entityDone();


        entityBuilder = modelBuilder.entity("CommunityTabBean");
        entityBuilder.id(31, 2842510894939972540L).lastPropertyId(3, 2040936694825706803L);
        entityBuilder.flags(1);

        entityBuilder.property("id", 6).id(1, 466164843437276603L).flags(1);

        entityBuilder.property("nav_id", 9).id(2, 6846118587445080366L);

        entityBuilder.property("tab_id", 9).id(3, 2040936694825706803L);

        entityBuilder.entityDone();


        entityBuilder = modelBuilder.entity("CommunityNavigationBean");
        // This is the entity with id 32, whose uid also appears in lastEntityId above.
        entityBuilder.id(32, 3332086650623522235L).lastPropertyId(2, 4779304226932890167L);
        entityBuilder.flags(1);

        entityBuilder.property("id", 6).id(1, 5738363274432238316L).flags(1);

        entityBuilder.property("navi_id", 9).id(2, 4779304226932890167L);

        entityBuilder.entityDone();


        entityBuilder = modelBuilder.entity("SearchHistoryBean");
        // Entity id 1 matches SearchHistoryBean_.__ENTITY_ID. Its property ids 1 to 3 match the
        // second constructor argument of the Property fields there.
        entityBuilder.id(1, 1318612619924014982L).lastPropertyId(3, 5369627709513742511L);
        entityBuilder.flags(1);

        entityBuilder.property("id", 6).id(1, 4209346891879781328L).flags(1);

        entityBuilder.property("keyword", 9).id(2, 8336128097930061819L);

        // type is an int in SearchHistoryBean_, so it gets flags 4 rather than the flags 2 used on
        // Integer fields.
        entityBuilder.property("type", 5).id(3, 5369627709513742511L).flags(4);

        entityBuilder.entityDone();


        entityBuilder = modelBuilder.entity("CommonTabBean");
        entityBuilder.id(2, 8098281104585970285L).lastPropertyId(4, 1877326333420425329L);
        entityBuilder.flags(1);

        entityBuilder.property("id", 6).id(1, 6122728261944457850L).flags(1);

        entityBuilder.property("default_selected", 1).id(2, 2635311939482825545L).flags(2);

        // module is the only indexed property. Its indexId(1, ...) repeats the id and uid given to
        // lastIndexId, so a second index would take id 2 and that line would change with it.
        entityBuilder.property("module", 9).id(3, 1466713484791137969L).flags(2048).indexId(1, 1205855128135187821L);

        entityBuilder.property("title", 9).id(4, 1877326333420425329L);

        entityBuilder.entityDone();


        // Serialises the whole schema into the byte array that builder() passes to
        // BoxStoreBuilder.
        return modelBuilder.build();
    }
}
