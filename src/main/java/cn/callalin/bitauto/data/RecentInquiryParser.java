/*
 * Parses a JSON array into a list of single-message entities with fastjson. The TypeReference
 * keeps the element type after erasure.
 */
package cn.callalin.bitauto.data;

import cn.callalin.bitauto.base.parser.JSONParser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.List;

/**
 * Parses a JSON array of the latest inquiries.
 */
public class RecentInquiryParser extends JSONParser<List<RecentInquiryEntity>> {

    @Override
    public List<RecentInquiryEntity> parseData(String json) {
        return JSON.parseObject(json, new TypeReference<List<RecentInquiryEntity>>() {
        });
    }
}
