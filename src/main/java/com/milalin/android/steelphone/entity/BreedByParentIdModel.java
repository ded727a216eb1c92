package com.milalin.android.steelphone.entity;

import com.milalin.android.steelphone.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 根据父品种获取子品种实体类
 *
 */
public class BreedByParentIdModel extends BaseModel {

    private List<Breeds> breeds;

    public List<Breeds> getBreeds() {
        return breeds;
    }

    /**
     * Handed back to the caller as an intent extra ("childBreed"), so it is Serializable.
     */
    public static class Breeds implements Serializable {
        private static final long serialVersionUID = 1L;
        private String id;
        private String name;

        public String getId() {
            return StringUtils.nullStrToEmpty(id);
        }

        public String getName() {
            return StringUtils.nullStrToEmpty(name);
        }
    }
}
