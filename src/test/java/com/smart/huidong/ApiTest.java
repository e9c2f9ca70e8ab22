/*
 * Robolectric integration test for the user, circle and upload services reached through
 * RetrofitHelper, against a server that TestSupport starts once before the class. Each request
 * carries a time and an apitoken built by p or upload, and unique() keeps names, phones and posts
 * distinct between runs. Each call blocks on the first emission and checks status, messages and
 * returned ids. Most checks are round trips, such as register then login, publish then list, and
 * upload then read back.
 */
package com.smart.huidong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.api.v1_1.service.CircleServive;
import com.smart.core.cmsdata.api.v1_1.service.UploadService;
import com.smart.core.cmsdata.api.v1_1.service.UserService;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CircleItem;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.cmsdata.model.v1_1.User;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.huidong.app.MyApplication;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Every method of the given user, circle and upload services, made from the app's process. */
@RunWith(RobolectricTestRunner.class)
public class ApiTest {

    @BeforeClass
    public static void server() {
        TestSupport.startServer();
    }

    @SuppressWarnings("unchecked")
    private static <V> HashMap<String, V> p(String... kv) {
        String time = DateUtil.getTempDate();
        HashMap<String, V> params = new HashMap<>();
        params.put("time", (V) time);
        // The token is the md5 of the same time string followed by the app's apitoken.
        params.put("apitoken", (V) StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        for (int i = 0; i < kv.length; i += 2) {
            params.put(kv[i], (V) kv[i + 1]);
        }
        return params;
    }

    private static String unique() {
        // nanoTime modulo 100000000 gives at most 8 digits. Padded to 8 later, 1234 becomes the
        // phone 13900001234.
        return String.valueOf(System.nanoTime() % 100000000);
    }

    @Test
    public void userService() {
        UserService api = RetrofitHelper.LoginAPI();
        assertTrue(api.useragent(p()).blockingFirst().getMessage().startsWith("u"));
        // The fixed test account logs in with sid u1001.
        assertEquals("u1001", api.login(p("name", "test", "pwd", StringUtil.md5("123456"))).blockingFirst().getData().getSid());
        String name = "t7" + unique();
        String sid = api.register(p("username", name, "password", StringUtil.md5("pw"), "truename", "七")).blockingFirst().getData().getSid();
        // A freshly registered account logs in with the same sid that register returned.
        assertEquals(sid, api.login(p("name", name, "pwd", StringUtil.md5("pw"))).blockingFirst().getData().getSid());
        User.UserData info = api.getInfo(p("sid", sid)).blockingFirst().getData();
        assertEquals(Arrays.asList(name, "七"), Arrays.asList(info.getName(), info.getNick()));
        String qq = api.qqlogin(p("qqopenid", "qq" + name)).blockingFirst().getData().getSid();
        // Logging in twice with the same openid must return the same sid.
        assertEquals(qq, api.qqlogin(p("qqopenid", "qq" + name)).blockingFirst().getData().getSid());
        String wb = api.sinalogin(p("sinauid", "wb" + name)).blockingFirst().getData().getSid();
        assertEquals(wb, api.sinalogin(p("sinauid", "wb" + name)).blockingFirst().getData().getSid());
        String wx = api.wxlogin(p("wxopenid", "wx" + name, "truename", "微")).blockingFirst().getData().getSid();
        assertEquals("微", api.getInfo(p("sid", wx)).blockingFirst().getData().getNick());
        // The three third-party logins must create three distinct accounts.
        assertEquals(3, new java.util.HashSet<>(Arrays.asList(qq, wb, wx)).size());
        String phone = "139" + String.format("%08d", Long.parseLong(unique()));
        BaseInfo code = api.getphonechecknum(p("phone", phone, "type", "checkphone")).blockingFirst();
        assertEquals(1, code.getStatus());
        // The check code is taken from the message by dropping every non-digit.
        String num = code.getMessage().replaceAll("\\D", "");
        assertEquals(1, api.validphone(p("phone", phone, "checknum", num)).blockingFirst().getStatus());
        // Checking the same code a second time fails with status 0, so a code works once.
        assertEquals(0, api.validphone(p("phone", phone, "checknum", num)).blockingFirst().getStatus());
        String psid = api.phoneregister(p("phone", phone, "password", StringUtil.md5("pw"))).blockingFirst().getData().getSid();
        assertEquals(phone, api.getInfo(p("sid", psid)).blockingFirst().getData().getName());
        assertEquals("用户协议", api.getuseragreement(p("protocolkey", "user")).blockingFirst().getData().getTitle());
        BaseInfo bad = api.login(p("name", "test", "pwd", StringUtil.md5("wrong"))).blockingFirst();
        assertEquals(0, bad.getStatus());
        assertEquals("密码错误", bad.getMessage());
    }

    @Test
    public void circleService() {
        CircleServive api = RetrofitHelper.getCircleAPI();
        assertEquals("身边事", api.getzoneclasslist(p()).blockingFirst().getData().get(1).getName());
        List<CircleItem.Post> first = api.getzoneinfolist(p("catalogid", "2", "length", "3")).blockingFirst().getData();
        List<CircleItem.Post> more = api.getzoneinfolistmore(p("catalogid", "2", "length", "3", "minid", "508")).blockingFirst().getData();
        // Catalog 2 pages newest first. minid 508 returns the ids after 508 in that order: 506,
        // 504, 502.
        assertEquals(Arrays.asList(512, 510, 508, 506, 504, 502), Arrays.asList(first.get(0).getId(), first.get(1).getId(),
                first.get(2).getId(), more.get(0).getId(), more.get(1).getId(), more.get(2).getId()));
        int diggs = api.getdetail(p("id", "504")).blockingFirst().getData().getDiggs();
        assertEquals(1, api.diggzone(p("id", "504")).blockingFirst().getStatus());
        // The detail lookup here uses the key zoneid instead of id, and the digg count must have
        // risen by exactly one.
        assertEquals(diggs + 1, api.getdetail(p("zoneid", "504")).blockingFirst().getData().getDiggs());
        String views = api.viewzone(p("id", "504")).blockingFirst().getMessage();
        // Each view call must change the returned message.
        assertNotEquals(views, api.viewzone(p("id", "504")).blockingFirst().getMessage());
        String text = "t7 post " + unique();
        String img = "http://upload.cms.example:8205/files/x.png";
        HashMap<String, String> post = p("access_token", "u1001", "content", text, "catalogid", "1", "uploadimgs", img);
        assertEquals(1, api.publishzone(post).blockingFirst().getStatus());
        // Taking length 1 of catalog 1 fetches the newest post, which should be the one just
        // published.
        CircleItem.Post mine = api.getzoneinfolist(p("catalogid", "1", "length", "1")).blockingFirst().getData().get(0);
        assertEquals(Arrays.asList(text, "测试用户", img), Arrays.asList(mine.getContent(), mine.getUsername(), mine.getImgs().get(0)));
        String zone = String.valueOf(mine.getId());
        // The result of this first comment is not checked; only the second one, from u1002, is
        // asserted.
        api.commentzone(p("access_token", "u1001", "zoneid", zone, "content", "c1")).blockingFirst();
        assertEquals(1, api.commentzone(p("access_token", "u1002", "zoneid", zone, "content", "c2")).blockingFirst().getStatus());
        List<CommentList.Comment> comments = api.getzonecomment(p("zoneid", zone, "access_token", "u1001")).blockingFirst().getData();
        assertEquals(Arrays.asList("c2", "c1"), Arrays.asList(comments.get(0).getContent(), comments.get(1).getContent()));
        // Comments come newest first, and isself is 1 only on the comment made by the requesting
        // token u1001.
        assertEquals(Arrays.asList(0, 1), Arrays.asList(comments.get(0).getIsself(), comments.get(1).getIsself()));
        // Using the newest comment's id as minid returns only the one older comment.
        List<CommentList.Comment> older = api.getzonecommentmore(p("zoneid", zone, "minid", comments.get(0).getId())).blockingFirst().getData();
        assertEquals(1, older.size());
        assertEquals("测试用户", older.get(0).getUsername());
        // An unknown id gives status 0 with a non-empty message.
        BaseInfo bad = api.getdetail(p("id", "99999")).blockingFirst();
        assertEquals(0, bad.getStatus());
        assertFalse(bad.getMessage().isEmpty());
    }

    /**
     * Sends the same time and apitoken as form parts. The file part is left out when file is null,
     * to test a missing file.
     */
    private static MultipartBody upload(String sid, byte[] file) {
        String time = DateUtil.getTempDate();
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("time", time)
                .addFormDataPart("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()))
                .addFormDataPart("sid", sid);
        if (file != null) {
            body.addFormDataPart("file", "face.png", RequestBody.create(MediaType.parse("image/png"), file));
        }
        return body.build();
    }

    @Test
    public void uploadService() throws Exception {
        UploadService api = RetrofitHelper.getUploadAPI();
        byte[] bytes = {1, 2, 3, 4};
        String url = api.upLoadzone(upload("", bytes)).blockingFirst().getData().get(0);
        // The 8-byte buffer is larger than the file, so the read count of 4 shows the stored
        // length, and back[3] matches the last byte sent.
        try (InputStream in = new URL(url).openStream()) {
            byte[] back = new byte[8];
            assertEquals(4, in.read(back));
            assertEquals(4, back[3]);
        }
        String sid = RetrofitHelper.LoginAPI().register(p("username", "t7f" + unique(), "password", "x")).blockingFirst().getData().getSid();
        String face = api.uploaduserface(upload(sid, bytes)).blockingFirst().getData();
        // The returned face url keeps the uploaded file name and must equal the userface that
        // getInfo reports.
        assertTrue(face.endsWith("face.png"));
        assertEquals(face, RetrofitHelper.LoginAPI().getInfo(p("sid", sid)).blockingFirst().getData().getUserface());
        // An upload with no file part must fail with status 0 and a message.
        BaseInfo bad = api.upLoadzone(upload("", null)).blockingFirst();
        assertEquals(0, bad.getStatus());
        assertFalse(bad.getMessage().isEmpty());
    }
}
