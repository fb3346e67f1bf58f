/*
 * Fetches the user gene questions with one GET that takes no parameters and parses the data list
 * into GeneQuestion objects; Preferences.markGeneFinished separately records when the test is
 * done.
 */
package cn.callalin.android.qichetoutiao.lib.api;

import java.util.List;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.qichetoutiao.lib.usergene.GeneQuestion;

/**
 * The user gene questions.
 */
public class UserGeneApi extends BaseNewsApi {

    public static final String PATH = "/api/open/v3/user-gene/questions.htm";

    public List<GeneQuestion> getQuestions() throws ApiException, HttpException, InternalException {
        return httpGetDataList(PATH, GeneQuestion.class);
    }
}
