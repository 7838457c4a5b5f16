package dual.account.multi_account.net;

import org.json.JSONObject;

/**
 * 公共数据上报数据定义
 *
 */

public interface ReportModule {
    /**
     * 模块名
     */
    String getModuleName();

    /**
     * 上传模块数据
     *
     * @return the data json
     */
    JSONObject buildData();

    /**
     * 上报结果回调
     *
     * @param result 上报结果, true表示成功
     * @param data   本模块的返回数据, 失败时为null
     */
    boolean onReportResult(boolean result, JSONObject data);
}
