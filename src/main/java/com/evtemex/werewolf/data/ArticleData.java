/*
 * Holds one page of article results as a list of StrategyItem entries plus an int isfinal value,
 * each reached through a plain getter and setter.
 */
package com.evtemex.werewolf.data;

import java.util.List;

/**
 * 文章信息
 */
public class ArticleData {

    private int isfinal;
    private List<StrategyItem> article_list;


    public List<StrategyItem> getArticle_list() {
        return article_list;
    }

    public int getIsfinal() {
        return isfinal;
    }

    public void setArticle_list(List<StrategyItem> article_list) {
        this.article_list = article_list;
    }

    public void setIsfinal(int isfinal) {
        this.isfinal = isfinal;
    }
}
