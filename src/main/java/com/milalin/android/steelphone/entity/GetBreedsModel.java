/*
 * Holds two lists of id-and-name entries, hotBreeds and subBreeds, alongside BaseModel's request
 * fields. Both getters return the stored references, which are null until their setters are
 * called.
 */
package com.milalin.android.steelphone.entity;

import com.milalin.android.steelphone.utils.StringUtils;

import java.util.List;

/**
 * 获取品种信息实体类
 *
 */
public class GetBreedsModel extends BaseModel {

    /**
     * The hotBreeds list also takes SubBreeds as its element type, so its entries are built and
     * read through SubBreeds.
     */
    private List<SubBreeds> hotBreeds;
    private List<SubBreeds> subBreeds;

    public List<SubBreeds> getHotBreeds() {
        return hotBreeds;
    }

    public void setHotBreeds(List<SubBreeds> hotBreeds) {
        this.hotBreeds = hotBreeds;
    }

    public List<SubBreeds> getSubBreeds() {
        return subBreeds;
    }

    public void setSubBreeds(List<SubBreeds> subBreeds) {
        this.subBreeds = subBreeds;
    }

    public class SubBreeds{
        private String id;
        private String name;

        public String getId() {
            return StringUtils.nullStrToEmpty(id);
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return StringUtils.nullStrToEmpty(name);
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Has the same two fields and nullStrToEmpty getters as SubBreeds. Like SubBreeds, it is an
     * inner class, so creating one needs an enclosing GetBreedsModel instance.
     */
    public class HotBreeds{
        private String id;
        private String name;

        public String getId() {
            return StringUtils.nullStrToEmpty(id);
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return StringUtils.nullStrToEmpty(name);
        }

        public void setName(String name) {
            this.name = name;
        }
    }

}
