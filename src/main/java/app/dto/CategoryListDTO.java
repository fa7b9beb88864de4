/*
 * Serializable holder for a list of categories; Lombok's @Data adds accessors, equals, hashCode
 * and toString over that list.
 */
package app.dto;

import com.alsarel.pixit.pojo.Category;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

public @Data class CategoryListDTO implements Serializable {
    public List<Category> categoryList;

    public CategoryListDTO(List<Category> categoryList){
        this.categoryList = categoryList;
    }
}
