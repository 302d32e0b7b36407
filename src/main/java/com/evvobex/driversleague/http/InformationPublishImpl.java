/*
 * Turns each InformationPublishControl call into one form POST to a named server method, covering
 * six record families: need-machine, let-machine, information-home, transfer-equipment, trail-car
 * and parts. Every family has the same calls. Add and update send a whole model through its
 * toJson, delete sends only a record number wrapped in a one-key JSON object, and look-over sends
 * that number plus nType. Three list overloads send paging fields, an owner filter, or paired
 * range filters split across SelectEntity and EndEntity. The class keeps no fields and rebuilds
 * the user header from AppConfig on each call, so nothing here requires calls in a set order; one
 * agency lookup stands apart, sending its number as a bare field.
 */
package com.evvobex.driversleague.http;

import android.content.Context;

import com.dm.library.log.DMLog;
import com.evvobex.driversleague.common.AppConfig;
import com.evvobex.driversleague.home.excavator.model.NeedInfo;
import com.evvobex.driversleague.home.excavator.model.RentalInfo;
import com.evvobex.driversleague.home.information.InformationInfo;
import com.evvobex.driversleague.home.parts.PartsInfo;
import com.evvobex.driversleague.home.trailer.TrailerInfo;
import com.evvobex.driversleague.home.transfer.TransferInfo;
import com.evvobex.driversleague.http.model.InputEntity;
import com.evvobex.driversleague.http.util.BaseHttpControl;
import com.evvobex.driversleague.http.util.PostCallBack;
import com.evvobex.driversleague.http.util.UrlConfigImpl;
import com.zhy.http.okhttp.builder.PostFormBuilder;

/**
 * This class and its constructor are package-private, so only code in com.evvobex.driversleague.http
 * can create it. Every method has the same shape. It resolves the endpoint URL by name, runs the
 * network and login checks, and attaches the user header. It then adds the form fields and hands
 * the builder to mControl.
 */
class InformationPublishImpl extends UrlConfigImpl implements InformationPublishControl {

    /**
     * Passes autoHttpControl on to UrlConfigImpl and does nothing else. Since no fields are
     * declared here, each request method works only from its arguments, AppConfig and members
     * inherited from the superclass, such as mControl and isEmpty.
     */
    InformationPublishImpl(BaseHttpControl autoHttpControl) {
        super(autoHttpControl);
    }

    /**
     * Creates a need-machine record. NeedInfo.toJson decides which fields reach the server, so
     * adding a field to the request means changing that model, not this method. info must be
     * non-null; a null info fails only after both checks pass, at the toJson call.
     */
    @Override
    public <T> void AddNeedMachine(Context context, NeedInfo info, PostCallBack<T> callback) {
        // The URL is resolved before the checks, so it is looked up even when the request is then
        // dropped. Each overload of one endpoint repeats the same method-name string, so renaming
        // an endpoint means editing every copy.
        String url = getMethodUrl("AddNeedMachine");
        // && short-circuits, so validateLogin runs only once validateNetwork has returned true. If
        // either returns false, no builder is made, nothing reaches mControl and the method just
        // returns. Any notice to the caller must come from inside those checks, which is why both
        // receive the callback.
        if (validateNetwork(context, callback) && validateLogin(context, callback)) {
            PostFormBuilder paramentBuilder = postFormBuilder(url);
            // Phone, token and type are read through AppConfig on every call rather than cached
            // here. Values stored after a fresh login are therefore used by the very next request.
            // The argument order must match the InputEntity.User constructor.
            InputEntity inputEntity = InputEntity.builder()
                    .User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType()))
                    .build();
            // The user identity travels as a request header named inputEntity holding JSON, while
            // the record goes in the form body. Every method in this class builds and attaches
            // this header in the same way.
            paramentBuilder.addHeader("inputEntity", inputEntity.toJson());
            paramentBuilder.addParams("Entity", info.toJson());
            // mControl does the actual sending and reports back through callback. This method
            // returns as soon as the builder is handed over and has no result of its own, so
            // callers must wait for the callback.
            mControl.postFormBuilder(context, paramentBuilder, callback);
        }
    }

    /**
     * Fetches an unfiltered page of need-machine records. pageIndex and pageSize are passed
     * through as text and are not checked as numbers here, so "abc" would be sent unchanged.
     */
    @Override
    public <T> void GetNeedMachineList(Context context, String pageIndex, String pageSize, PostCallBack<T> callback) {
        String url = getMethodUrl("GetNeedMachineList");
        if (validateNetwork(context, callback) && validateLogin(context, callback)) {
            PostFormBuilder paramentBuilder = postFormBuilder(url);
            InputEntity inputEntity = InputEntity.builder()
                    .User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType()))
                    .build();
            paramentBuilder.addHeader("inputEntity", inputEntity.toJson());
            // An empty or null paging value is left out rather than sent blank. Example: pageIndex
            // "2" with pageSize "" sends only pageIndex=2. With both empty, the form carries no
            // fields at all, only the header.
            if (!isEmpty(pageIndex)) {
                paramentBuilder.addParams("pageIndex", pageIndex);
            }
            if (!isEmpty(pageSize)) {
                paramentBuilder.addParams("pageSize", pageSize);
            }
            mControl.postFormBuilder(context, paramentBuilder, callback);
        }
    }

    /**
     * Fetches one user's need-machine records. It uses the same endpoint as the plain page and
     * differs only in adding SelectEntity and EndEntity, so the server tells the two requests
     * apart by those fields.
     */
    @Override
    public <T> void GetNeedMachineList(Context context, String pageIndex, String pageSize, String userNum, PostCallBack<T> callback) {
        String url = getMethodUrl("GetNeedMachineList");
        if (validateNetwork(context, callback) && validateLogin(context, callback)) {
            PostFormBuilder paramentBuilder = postFormBuilder(url);
            InputEntity inputEntity = InputEntity.builder()
                    .User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType()))
                    .build();
            paramentBuilder.addHeader("inputEntity", inputEntity.toJson());
            if (!isEmpty(pageIndex)) {
                paramentBuilder.addParams("pageIndex", pageIndex);
            }
            if (!isEmpty(pageSize)) {
                paramentBuilder.addParams("pageSize", pageSize);
            }
            // Built by plain concatenation. userNum "U100" gives {"UserNum":"U100"}. A null
            // userNum becomes the text null inside the quotes.
            paramentBuilder.addParams("SelectEntity", "{\"UserNum\":\"" + userNum + "\"}");
            // EndEntity is sent as the literal empty object so that the form always carries both
            // entity fields. This gives the request the same shape as the range search, where
            // EndEntity holds the second value of each pair.
            paramentBuilder.addParams("EndEntity", "{}");
            mControl.postFormBuilder(context, paramentBuilder, callback);
        }
    }

    /**
     * Searches need-machine records by several filters. The overloads differ only in how many
     * Strings they take: two for paging, three for the owner filter, seven for this search. The
     * argument count alone decides which request shape is sent. Each of the seven strings is
     * optional.
     */
    @Override
    public <T> void GetNeedMachineList(Context context, String address, String moreInfo, String modelInfo, String createTime1, String createTime2, String needTime1, String needTime2, PostCallBack<T> callback) {
        String url = getMethodUrl("GetNeedMachineList");
        if (validateNetwork(context, callback) && validateLogin(context, callback)) {
            PostFormBuilder paramentBuilder = postFormBuilder(url);
            InputEntity inputEntity = InputEntity.builder()
                    .User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType()))
                    .build();
            paramentBuilder.addHeader("inputEntity", inputEntity.toJson());
            // Page 1 is fixed and no pageSize is sent. This overload therefore never reaches a
            // later page of results; moving past it needs the paging overloads.
            paramentBuilder.addParams("pageIndex", "1");

            // newParament is given the URL, and only add and toJson are used on the result.
            // SelectEntity is added to the form even when no filter was set, so an all-empty
            // search still sends both entity fields.
            Parament SelectEntity = newParament(url);
            if (!isEmpty(address)) {
                SelectEntity.add("Address", address);
            }
            if (!isEmpty(moreInfo)) {
                SelectEntity.add("MoreInfo", moreInfo);
            }
            if (!isEmpty(modelInfo)) {
                SelectEntity.add("ModelInfo", modelInfo);
            }
            // createTime1 and createTime2 share the key CreateTime, and so do needTime1 and
            // needTime2. Only the entity that holds a value tells the two apart: the first of each
            // pair goes to SelectEntity, the second to EndEntity. Swapping the arguments swaps
            // which entity each lands in.
            if (!isEmpty(createTime1)) {
                SelectEntity.add("CreateTime", createTime1);
            }
            if (!isEmpty(needTime1)) {
                SelectEntity.add("NeedTime", needTime1);
            }
            // Address, MoreInfo and ModelInfo go only to SelectEntity, never to EndEntity, because
            // they have no second value.
            paramentBuilder.addParams("SelectEntity", SelectEntity.toJson());

            // Example: address "north yard", createTime1 "a", createTime2 "b", with the rest
            // empty. SelectEntity then holds Address and CreateTime=a, and EndEntity holds only
            // CreateTime=b.
            Parament EndEntity = newParament(url);
            if (!isEmpty(createTime2)) {
                EndEntity.add("CreateTime", createTime2);
            }
            if (!isEmpty(needTime2)) {
                EndEntity.add("NeedTime", needTime2);
            }
            paramentBuilder.addParams("EndEntity", EndEntity.toJson());
            mControl.postFormBuilder(context, paramentBuilder, callback);
        }
    }

    /**
     * Uses the same request shape as AddNeedMachine under a different method name. Nothing outside
     * info marks which record to change, so whatever identifies it must already be inside the
     * NeedInfo JSON.
     */
    @Override
    public <T> void UpdateNeedMachine(Context context, NeedInfo info, PostCallBack<T> callback) {
        String url = getMethodUrl("UpdateNeedMachine");
        if (validateNetwork(context, callback) && validateLogin(context, callback)) {
            PostFormBuilder paramentBuilder = postFormBuilder(url);
            InputEntity inputEntity = InputEntity.builder()
                    .User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType()))
                    .build();
            paramentBuilder.addHeader("inputEntity", inputEntity.toJson());
            paramentBuilder.addParams("Entity", info.toJson());
            mControl.postFormBuilder(context, paramentBuilder, callback);
        }
    }

    /**
     * Deletes a record by number alone. Num is placed between quotes to form a one-key JSON
     * object: Num "N12" gives Entity={"Num":"N12"}. A null Num becomes the text null between the
     * quotes.
     */
    @Override
    public <T> void DelNeedMachine(Context context, String Num, PostCallBack<T> callback) {
        String url = getMethodUrl("DelNeedMachine");
        if (validateNetwork(context, callback) && validateLogin(context, callback)) {
            PostFormBuilder paramentBuilder = postFormBuilder(url);
            InputEntity inputEntity = InputEntity.builder()
                    .User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType()))
                    .build();
            paramentBuilder.addHeader("inputEntity", inputEntity.toJson());
            paramentBuilder.addParams("Entity", "{\"Num\":\"" + Num + "\"}");
            mControl.postFormBuilder(context, paramentBuilder, callback);
        }
    }

    /**
     * Rental counterpart of AddNeedMachine, with the same checks, header and sending path;
     * RentalInfo is serialised into Entity.
     */
    @Override
    public <T> void AddLetMachine(Context context, RentalInfo info, PostCallBack<T> callback) {
        String url = getMethodUrl("AddLetMachine");
        if (validateNetwork(context, callback) && validateLogin(context, callback)) {
            PostFormBuilder paramentBuilder = postFormBuilder(url);
            InputEntity inputEntity = InputEntity.builder()
                    .User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType()))
                    .build();
            paramentBuilder.addHeader("inputEntity", inputEntity.toJson());
            paramentBuilder.addParams("Entity", info.toJson());
            mControl.postFormBuilder(context, paramentBuilder, callback);
        }
    }

    /**
     * Fetches a plain page of let-machine records. Empty or null paging values are left out
     * exactly as in the need-machine page.
     */
    @Override
    public <T> void GetLetMachineList(Context context, String pageIndex, String pageSize, PostCallBack<T> callback) {
        String url = getMethodUrl("GetLetMachineList");
        if (validateNetwork(context, callback) && validateLogin(context, callback)) {
            PostFormBuilder paramentBuilder = postFormBuilder(url);
            InputEntity inputEntity = InputEntity.builder()
                    .User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType()))
                    .build();
            paramentBuilder.addHeader("inputEntity", inputEntity.toJson());
            if (!isEmpty(pageIndex)) {
                paramentBuilder.addParams("pageIndex", pageIndex);
            }
            if (!isEmpty(pageSize)) {
                paramentBuilder.addParams("pageSize", pageSize);
            }
            mControl.postFormBuilder(context, paramentBuilder, callback);
        }
    }

    /**
     * Owner filter for let-machine records, built the same way as the need-machine one.
     */
    @Override
    public <T> void GetLetMachineList(Context context, String pageIndex, String pageSize, String userNum, PostCallBack<T> callback) {
        String url = getMethodUrl("GetLetMachineList");
        if (validateNetwork(context, callback) && validateLogin(context, callback)) {
            PostFormBuilder paramentBuilder = postFormBuilder(url);
            InputEntity inputEntity = InputEntity.builder()
                    .User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType()))
                    .build();
            paramentBuilder.addHeader("inputEntity", inputEntity.toJson());
            if (!isEmpty(pageIndex)) {
                paramentBuilder.addParams("pageIndex", pageIndex);
            }
            if (!isEmpty(pageSize)) {
                paramentBuilder.addParams("pageSize", pageSize);
            }
            // userNum is concatenated without checks, so "U7" gives {"UserNum":"U7"}, and an empty
            // userNum still sends the key with an empty value.
            paramentBuilder.addParams("SelectEntity", "{\"UserNum\":\"" + userNum + "\"}");
            paramentBuilder.addParams("EndEntity", "{}");
            mControl.postFormBuilder(context, paramentBuilder, callback);
        }
    }

    /**
     * Filtered rental search. letTime1 and letTime2 play the role NeedTime plays in the
     * need-machine search.
     */
    @Override
    public <T> void GetLetMachineList(Context context, String address, String moreInfo, String modelInfo, String createTime1, String createTime2, String letTime1, String letTime2, PostCallBack<T> callback) {
        String url = getMethodUrl("GetLetMachineList");
        if (validateNetwork(context, callback) && validateLogin(context, callback)) {
            PostFormBuilder paramentBuilder = postFormBuilder(url);
            InputEntity inputEntity = InputEntity.builder()
                    .User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType()))
                    .build();
            paramentBuilder.addHeader("inputEntity", inputEntity.toJson());
            // Fixed first page again. Below, EndEntity takes only createTime2 and letTime2, so
            // address, moreInfo and modelInfo can only ever appear in SelectEntity.
            paramentBuilder.addParams("pageIndex", "1");

            Parament SelectEntity = newParament(url);
            if (!isEmpty(address)) {
                SelectEntity.add("Address", address);
            }
            if (!isEmpty(moreInfo)) {
                SelectEntity.add("MoreInfo", moreInfo);
            }
            if (!isEmpty(modelInfo)) {
                SelectEntity.add("ModelInfo", modelInfo);
            }
            if (!isEmpty(createTime1)) {
                SelectEntity.add("CreateTime", createTime1);
            }
            if (!isEmpty(letTime1)) {
                SelectEntity.add("LetTime", letTime1);
            }
            paramentBuilder.addParams("SelectEntity", SelectEntity.toJson());

            // Example: letTime1 "x" and letTime2 "y" with the rest empty give SelectEntity with
            // LetTime=x and EndEntity with LetTime=y. With only letTime2 set, SelectEntity is sent
            // with no keys.
            Parament EndEntity = newParament(url);
            if (!isEmpty(createTime2)) {
                EndEntity.add("CreateTime", createTime2);
            }
            if (!isEmpty(letTime2)) {
                EndEntity.add("LetTime", letTime2);
            }
            paramentBuilder.addParams("EndEntity", EndEntity.toJson());
            mControl.postFormBuilder(context, paramentBuilder, callback);
        }
    }

    /**
     * Sends the whole RentalInfo under Entity, exactly as AddLetMachine does; only the endpoint
     * name differs.
     */
    @Override
    public <T> void UpdateLetMachine(Context context, RentalInfo info, PostCallBack<T> callback) {
        String url = getMethodUrl("UpdateLetMachine");
        if (validateNetwork(context, callback) && validateLogin(context, callback)) {
            PostFormBuilder paramentBuilder = postFormBuilder(url);
            InputEntity inputEntity = InputEntity.builder()
                    .User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType()))
                    .build();
            paramentBuilder.addHeader("inputEntity", inputEntity.toJson());
            paramentBuilder.addParams("Entity", info.toJson());
            mControl.postFormBuilder(context, paramentBuilder, callback);
        }
    }

    /**
     * Deletes a let-machine record, wrapping Num into {"Num":...} the same way as the need-machine
     * delete.
     */
    @Override
    public <T> void DelLetMachine(Context context, String Num, PostCallBack<T> callback) {
        String url = getMethodUrl("DelLetMachine");
        if (validateNetwork(context, callback) && validateLogin(context, callback)) {
            PostFormBuilder paramentBuilder = postFormBuilder(url);
            InputEntity inputEntity = InputEntity.builder()
                    .User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType()))
                    .build();
            paramentBuilder.addHeader("inputEntity", inputEntity.toJson());
            paramentBuilder.addParams("Entity", "{\"Num\":\"" + Num + "\"}");
            mControl.postFormBuilder(context, paramentBuilder, callback);
        }
    }

    /**
     * Creates an information-home record. InformationInfo.toJson fills Entity, with the same
     * checks, header and sending path as the other add calls.
     */
    @Override
    public <T> void AddInformationHome(Context context, InformationInfo info, PostCallBack<T> callback) {
        String url = getMethodUrl("AddInformationHome");
        if (validateNetwork(context, callback) && validateLogin(context, callback)) {
            PostFormBuilder paramentBuilder = postFormBuilder(url);
            InputEntity inputEntity = InputEntity.builder()
                    .User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType()))
                    .build();
            paramentBuilder.addHeader("inputEntity", inputEntity.toJson());
            paramentBuilder.addParams("Entity", info.toJson());
            mControl.postFormBuilder(context, paramentBuilder, callback);
        }
    }

    /**
     * Fetches a plain page of information-home records. Each paging value is sent only when
     * isEmpty reports it non-empty.
     */
    @Override
    public <T> void GetInformationHomeList(Context context, String pageIndex, String pageSize, PostCallBack<T> callback) {
        String url = getMethodUrl("GetInformationHomeList");
        if (validateNetwork(context, callback) && validateLogin(context, callback)) {
            PostFormBuilder paramentBuilder = postFormBuilder(url);
            InputEntity inputEntity = InputEntity.builder()
                    .User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType()))
                    .build();
            paramentBuilder.addHeader("inputEntity", inputEntity.toJson());
            if (!isEmpty(pageIndex)) {
                paramentBuilder.addParams("pageIndex", pageIndex);
            }
            if (!isEmpty(pageSize)) {
                paramentBuilder.addParams("pageSize", pageSize);
            }
            mControl.postFormBuilder(context, paramentBuilder, callback);
        }
    }

    /**
     * Owner-filtered information-home page, carrying the same fields as the other owner filters.
     */
    @Override
    public <T> void GetInformationHomeList(Context context, String pageIndex, String pageSize, String userNum, PostCallBack<T> callback) {
        String url = getMethodUrl("GetInformationHomeList");
        if (validateNetwork(context, callback) && validateLogin(context, callback)) {
            PostFormBuilder paramentBuilder = postFormBuilder(url);
            InputEntity inputEntity = InputEntity.builder()
                    .User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType()))
                    .build();
            paramentBuilder.addHeader("inputEntity", inputEntity.toJson());
            if (!isEmpty(pageIndex)) {
                paramentBuilder.addParams("pageIndex", pageIndex);
            }
            if (!isEmpty(pageSize)) {
                paramentBuilder.addParams("pageSize", pageSize);
            }
            paramentBuilder.addParams("SelectEntity", "{\"UserNum\":\"" + userNum + "\"}");
            paramentBuilder.addParams("EndEntity", "{}");
            mControl.postFormBuilder(context, paramentBuilder, callback);
        }
    }

    /**
     * Searches information-home records by address, moreInfo and one CreateTime pair. Unlike the
     * machine searches it sends no ModelInfo key and no second date pair, so EndEntity holds at
     * most one key.
     */
    @Override
    public <T> void GetInformationHomeList(Context context, String address, String moreInfo, String createTime1, String createTime2, PostCallBack<T> callback) {
        String url = getMethodUrl("GetInformationHomeList");
        if (validateNetwork(context, callback) && validateLogin(context, callback)) {
            PostFormBuilder paramentBuilder = postFormBuilder(url);
            InputEntity inputEntity = InputEntity.builder()
                    .User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType()))
                    .build();
            paramentBuilder.addHeader("inputEntity", inputEntity.toJson());
            // Page 1 is fixed and pageSize is omitted, as in every range search here.
            paramentBuilder.addParams("pageIndex", "1");

            Parament SelectEntity = newParament(url);
            if (!isEmpty(address)) {
                SelectEntity.add("Address", address);
            }
            if (!isEmpty(moreInfo)) {
                SelectEntity.add("MoreInfo", moreInfo);
            }
            // createTime1 goes to SelectEntity and createTime2 to EndEntity under the same key.
            if (!isEmpty(createTime1)) {
                SelectEntity.add("CreateTime", createTime1);
            }
            paramentBuilder.addParams("SelectEntity", SelectEntity.toJson());

            Parament EndEntity = newParament(url);
            if (!isEmpty(createTime2)) {
                EndEntity.add("CreateTime", createTime2);
            }
            paramentBuilder.addParams("EndEntity", EndEntity.toJson());
            mControl.postFormBuilder(context, paramentBuilder, callback);
        }
    }

    /**
     * Sends the whole InformationInfo under Entity; the request differs from AddInformationHome
     * only by endpoint name.
     */
    @Override
    public <T> void UpdateInformationHome(Context context, InformationInfo info, PostCallBack<T> callback) {
        String url = getMethodUrl("UpdateInformationHome");
        if (validateNetwork(context, callback) && validateLogin(context, callback)) {
            PostFormBuilder paramentBuilder = postFormBuilder(url);
            InputEntity inputEntity = InputEntity.builder()
                    .User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType()))
                    .build();
            paramentBuilder.addHeader("inputEntity", inputEntity.toJson());
            paramentBuilder.addParams("Entity", info.toJson());
            mControl.postFormBuilder(context, paramentBuilder, callback);
        }
    }

    /**
     * Deletes an information-home record by number, wrapped as {"Num":...}; a null num becomes the
     * text null.
     */
    @Override
    public <T> void DelInformationHome(Context context, String Num, PostCallBack<T> callback) {
        String url = getMethodUrl("DelInformationHome");
        if (validateNetwork(context, callback) && validateLogin(context, callback)) {
            PostFormBuilder paramentBuilder = postFormBuilder(url);
            InputEntity inputEntity = InputEntity.builder()
                    .User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType()))
                    .build();
            paramentBuilder.addHeader("inputEntity", inputEntity.toJson());
            paramentBuilder.addParams("Entity", "{\"Num\":\"" + Num + "\"}");
            mControl.postFormBuilder(context, paramentBuilder, callback);
        }
    }

    /**
     * Creates a transfer-equipment record from TransferInfo.toJson, using the shared add pattern.
     */
    @Override
    public <T> void AddTransferEquipment(Context context, TransferInfo info, PostCallBack<T> callback) {
        String url = getMethodUrl("AddTransferEquipment");
        if (validateNetwork(context, callback) && validateLogin(context, callback)) {
            PostFormBuilder paramentBuilder = postFormBuilder(url);
            InputEntity inputEntity = InputEntity.builder()
                    .User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType()))
                    .build();
            paramentBuilder.addHeader("inputEntity", inputEntity.toJson());
            paramentBuilder.addParams("Entity", info.toJson());
            mControl.postFormBuilder(context, paramentBuilder, callback);
        }
    }

    /**
     * Fetches a plain page of transfer-equipment records, with empty paging values left out.
     */
    @Override
    public <T> void GetTransferEquipmentList(Context context, String pageIndex, String pageSize, PostCallBack<T> callback) {
        String url = getMethodUrl("GetTransferEquipmentList");
        if (validateNetwork(context, callback) && validateLogin(context, callback)) {
            PostFormBuilder paramentBuilder = postFormBuilder(url);
            InputEntity inputEntity = InputEntity.builder()
                    .User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType()))
                    .build();
            paramentBuilder.addHeader("inputEntity", inputEntity.toJson());
            if (!isEmpty(pageIndex)) {
                paramentBuilder.addParams("pageIndex", pageIndex);
            }
            if (!isEmpty(pageSize)) {
                paramentBuilder.addParams("pageSize", pageSize);
            }
            mControl.postFormBuilder(context, paramentBuilder, callback);
        }
    }

    /**
     * Owner-filtered transfer-equipment page, with SelectEntity built from userNum and a literal
     * empty EndEntity.
     */
    @Override
    public <T> void GetTransferEquipmentList(Context context, String pageIndex, String pageSize, String userNum, PostCallBack<T> callback) {
        String url = getMethodUrl("GetTransferEquipmentList");
        if (validateNetwork(context, callback) && validateLogin(context, callback)) {
            PostFormBuilder paramentBuilder = postFormBuilder(url);
            InputEntity inputEntity = InputEntity.builder()
                    .User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType()))
                    .build();
            paramentBuilder.addHeader("inputEntity", inputEntity.toJson());
            if (!isEmpty(pageIndex)) {
                paramentBuilder.addParams("pageIndex", pageIndex);
            }
            if (!isEmpty(pageSize)) {
                paramentBuilder.addParams("pageSize", pageSize);
            }
            paramentBuilder.addParams("SelectEntity", "{\"UserNum\":\"" + userNum + "\"}");
            paramentBuilder.addParams("EndEntity", "{}");
            mControl.postFormBuilder(context, paramentBuilder, callback);
        }
    }

    /**
     * Filtered transfer search. transferTime1 and transferTime2 form the second pair next to the
     * CreateTime pair.
     */
    @Override
    public <T> void GetTransferEquipmentList(Context context, String address, String moreInfo, String modelInfo, String createTime1, String createTime2, String transferTime1, String transferTime2, PostCallBack<T> callback) {
        String url = getMethodUrl("GetTransferEquipmentList");
        if (validateNetwork(context, callback) && validateLogin(context, callback)) {
            PostFormBuilder paramentBuilder = postFormBuilder(url);
            InputEntity inputEntity = InputEntity.builder()
                    .User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType()))
                    .build();
            paramentBuilder.addHeader("inputEntity", inputEntity.toJson());
            // First page only, with no pageSize.
            paramentBuilder.addParams("pageIndex", "1");

            Parament SelectEntity = newParament(url);
            if (!isEmpty(address)) {
                SelectEntity.add("Address", address);
            }
            if (!isEmpty(moreInfo)) {
                SelectEntity.add("MoreInfo", moreInfo);
            }
            if (!isEmpty(modelInfo)) {
                SelectEntity.add("ModelInfo", modelInfo);
            }
            if (!isEmpty(createTime1)) {
                SelectEntity.add("CreateTime", createTime1);
            }
            if (!isEmpty(transferTime1)) {
                SelectEntity.add("TransferTime", transferTime1);
            }
            paramentBuilder.addParams("SelectEntity", SelectEntity.toJson());

            // EndEntity takes only CreateTime and TransferTime. Example: transferTime1 "t1" and
            // transferTime2 "t2" with the rest empty give SelectEntity with TransferTime=t1 and
            // EndEntity with TransferTime=t2.
            Parament EndEntity = newParament(url);
            if (!isEmpty(createTime2)) {
                EndEntity.add("CreateTime", createTime2);
            }
            if (!isEmpty(transferTime2)) {
                EndEntity.add("TransferTime", transferTime2);
            }
            paramentBuilder.addParams("EndEntity", EndEntity.toJson());
            mControl.postFormBuilder(context, paramentBuilder, callback);
        }
    }

    /**
     * Sends the whole TransferInfo under Entity, as AddTransferEquipment does.
     */
    @Override
    public <T> void UpdateTransferEquipment(Context context, TransferInfo info, PostCallBack<T> callback) {
        String url = getMethodUrl("UpdateTransferEquipment");
        if (validateNetwork(context, callback) && validateLogin(context, callback)) {
            PostFormBuilder paramentBuilder = postFormBuilder(url);
            InputEntity inputEntity = InputEntity.builder()
                    .User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType()))
                    .build();
            paramentBuilder.addHeader("inputEntity", inputEntity.toJson());
            paramentBuilder.addParams("Entity", info.toJson());
            mControl.postFormBuilder(context, paramentBuilder, callback);
        }
    }

    /**
     * Deletes a transfer-equipment record by its number, wrapped into a one-key JSON object.
     */
    @Override
    public <T> void DelTransferEquipment(Context context, String Num, PostCallBack<T> callback) {
        String url = getMethodUrl("DelTransferEquipment");
        if (validateNetwork(context, callback) && validateLogin(context, callback)) {
            PostFormBuilder paramentBuilder = postFormBuilder(url);
            InputEntity inputEntity = InputEntity.builder()
                    .User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType()))
                    .build();
            paramentBuilder.addHeader("inputEntity", inputEntity.toJson());
            paramentBuilder.addParams("Entity", "{\"Num\":\"" + Num + "\"}");
            mControl.postFormBuilder(context, paramentBuilder, callback);
        }
    }

    /**
     * Creates a trail-car record from TrailerInfo.toJson.
     */
    @Override
    public <T> void AddTrailCar(Context context, TrailerInfo info, PostCallBack<T> callback) {
        String url = getMethodUrl("AddTrailCar");
        if (validateNetwork(context, callback) && validateLogin(context, callback)) {
            PostFormBuilder paramentBuilder = postFormBuilder(url);
            InputEntity inputEntity = InputEntity.builder()
                    .User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType()))
                    .build();
            paramentBuilder.addHeader("inputEntity", inputEntity.toJson());
            paramentBuilder.addParams("Entity", info.toJson());
            mControl.postFormBuilder(context, paramentBuilder, callback);
        }
    }

    /**
     * Fetches a plain page of trail-car records, with empty or null paging values omitted.
     */
    @Override
    public <T> void GetTrailCarList(Context context, String pageIndex, String pageSize, PostCallBack<T> callback) {
        String url = getMethodUrl("GetTrailCarList");
        if (validateNetwork(context, callback) && validateLogin(context, callback)) {
            PostFormBuilder paramentBuilder = postFormBuilder(url);
            InputEntity inputEntity = InputEntity.builder()
                    .User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType()))
                    .build();
            paramentBuilder.addHeader("inputEntity", inputEntity.toJson());
            if (!isEmpty(pageIndex)) {
                paramentBuilder.addParams("pageIndex", pageIndex);
            }
            if (!isEmpty(pageSize)) {
                paramentBuilder.addParams("pageSize", pageSize);
            }
            mControl.postFormBuilder(context, paramentBuilder, callback);
        }
    }

    /**
     * Owner-filtered trail-car page.
     */
    @Override
    public <T> void GetTrailCarList(Context context, String pageIndex, String pageSize, String userNum, PostCallBack<T> callback) {
        String url = getMethodUrl("GetTrailCarList");
        if (validateNetwork(context, callback) && validateLogin(context, callback)) {
            PostFormBuilder paramentBuilder = postFormBuilder(url);
            InputEntity inputEntity = InputEntity.builder()
                    .User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType()))
                    .build();
            paramentBuilder.addHeader("inputEntity", inputEntity.toJson());
            if (!isEmpty(pageIndex)) {
                paramentBuilder.addParams("pageIndex", pageIndex);
            }
            if (!isEmpty(pageSize)) {
                paramentBuilder.addParams("pageSize", pageSize);
            }
            paramentBuilder.addParams("SelectEntity", "{\"UserNum\":\"" + userNum + "\"}");
            paramentBuilder.addParams("EndEntity", "{}");
            mControl.postFormBuilder(context, paramentBuilder, callback);
        }
    }

    /**
     * Searches trail-car records by three text filters and one CreateTime pair, so EndEntity holds
     * at most the single key CreateTime.
     */
    @Override
    public <T> void GetTrailCarList(Context context, String address, String moreInfo, String modelInfo, String createTime1, String createTime2, PostCallBack<T> callback) {
        String url = getMethodUrl("GetTrailCarList");
        if (validateNetwork(context, callback) && validateLogin(context, callback)) {
            PostFormBuilder paramentBuilder = postFormBuilder(url);
            InputEntity inputEntity = InputEntity.builder()
                    .User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType()))
                    .build();
            paramentBuilder.addHeader("inputEntity", inputEntity.toJson());
            // Fixed page 1 and no pageSize, so only the first page of matches can be fetched here.
            paramentBuilder.addParams("pageIndex", "1");

            Parament SelectEntity = newParament(url);
            if (!isEmpty(address)) {
                SelectEntity.add("Address", address);
            }
            if (!isEmpty(moreInfo)) {
                SelectEntity.add("MoreInfo", moreInfo);
            }
            if (!isEmpty(modelInfo)) {
                SelectEntity.add("ModelInfo", modelInfo);
            }
            // createTime1 goes to SelectEntity and createTime2 to EndEntity under the same key.
            if (!isEmpty(createTime1)) {
                SelectEntity.add("CreateTime", createTime1);
            }
            paramentBuilder.addParams("SelectEntity", SelectEntity.toJson());

            Parament EndEntity = newParament(url);
            if (!isEmpty(createTime2)) {
                EndEntity.add("CreateTime", createTime2);
            }
            paramentBuilder.addParams("EndEntity", EndEntity.toJson());
            mControl.postFormBuilder(context, paramentBuilder, callback);
        }
    }

    /**
     * Sends the whole TrailerInfo under Entity, exactly like AddTrailCar.
     */
    @Override
    public <T> void UpdateTrailCar(Context context, TrailerInfo info, PostCallBack<T> callback) {
        String url = getMethodUrl("UpdateTrailCar");
        if (validateNetwork(context, callback) && validateLogin(context, callback)) {
            PostFormBuilder paramentBuilder = postFormBuilder(url);
            InputEntity inputEntity = InputEntity.builder()
                    .User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType()))
                    .build();
            paramentBuilder.addHeader("inputEntity", inputEntity.toJson());
            paramentBuilder.addParams("Entity", info.toJson());
            mControl.postFormBuilder(context, paramentBuilder, callback);
        }
    }

    /**
     * Deletes a trail-car record by number, wrapped as {"Num":...}.
     */
    @Override
    public <T> void DelTrailCar(Context context, String Num, PostCallBack<T> callback) {
        String url = getMethodUrl("DelTrailCar");
        if (validateNetwork(context, callback) && validateLogin(context, callback)) {
            PostFormBuilder paramentBuilder = postFormBuilder(url);
            InputEntity inputEntity = InputEntity.builder()
                    .User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType()))
                    .build();
            paramentBuilder.addHeader("inputEntity", inputEntity.toJson());
            paramentBuilder.addParams("Entity", "{\"Num\":\"" + Num + "\"}");
            mControl.postFormBuilder(context, paramentBuilder, callback);
        }
    }

    /**
     * Creates a parts record from PartsInfo.toJson.
     */
    @Override
    public <T> void AddPartsInfo(Context context, PartsInfo info, PostCallBack<T> callback) {
        String url = getMethodUrl("AddPartsInfo");
        if (validateNetwork(context, callback) && validateLogin(context, callback)) {
            PostFormBuilder paramentBuilder = postFormBuilder(url);
            InputEntity inputEntity = InputEntity.builder()
                    .User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType()))
                    .build();
            paramentBuilder.addHeader("inputEntity", inputEntity.toJson());
            paramentBuilder.addParams("Entity", info.toJson());
            mControl.postFormBuilder(context, paramentBuilder, callback);
        }
    }

    /**
     * Fetches a plain page of parts records.
     */
    @Override
    public <T> void GetPartsInfoList(Context context, String pageIndex, String pageSize, PostCallBack<T> callback) {
        String url = getMethodUrl("GetPartsInfoList");
        if (validateNetwork(context, callback) && validateLogin(context, callback)) {
            PostFormBuilder paramentBuilder = postFormBuilder(url);
            InputEntity inputEntity = InputEntity.builder()
                    .User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType()))
                    .build();
            paramentBuilder.addHeader("inputEntity", inputEntity.toJson());
            if (!isEmpty(pageIndex)) {
                paramentBuilder.addParams("pageIndex", pageIndex);
            }
            if (!isEmpty(pageSize)) {
                paramentBuilder.addParams("pageSize", pageSize);
            }
            mControl.postFormBuilder(context, paramentBuilder, callback);
        }
    }

    /**
     * Owner-filtered parts page, with the same SelectEntity and EndEntity shape as the other owner
     * filters.
     */
    @Override
    public <T> void GetPartsInfoList(Context context, String pageIndex, String pageSize, String userNum, PostCallBack<T> callback) {
        String url = getMethodUrl("GetPartsInfoList");
        if (validateNetwork(context, callback) && validateLogin(context, callback)) {
            PostFormBuilder paramentBuilder = postFormBuilder(url);
            InputEntity inputEntity = InputEntity.builder()
                    .User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType()))
                    .build();
            paramentBuilder.addHeader("inputEntity", inputEntity.toJson());
            if (!isEmpty(pageIndex)) {
                paramentBuilder.addParams("pageIndex", pageIndex);
            }
            if (!isEmpty(pageSize)) {
                paramentBuilder.addParams("pageSize", pageSize);
            }
            paramentBuilder.addParams("SelectEntity", "{\"UserNum\":\"" + userNum + "\"}");
            paramentBuilder.addParams("EndEntity", "{}");
            mControl.postFormBuilder(context, paramentBuilder, callback);
        }
    }

    /**
     * Searches parts records with the same keys as the trail-car search: Address, MoreInfo,
     * ModelInfo and a CreateTime pair.
     */
    @Override
    public <T> void GetPartsInfoList(Context context, String address, String moreInfo, String modelInfo, String createTime1, String createTime2, PostCallBack<T> callback) {
        String url = getMethodUrl("GetPartsInfoList");
        if (validateNetwork(context, callback) && validateLogin(context, callback)) {
            PostFormBuilder paramentBuilder = postFormBuilder(url);
            InputEntity inputEntity = InputEntity.builder()
                    .User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType()))
                    .build();
            paramentBuilder.addHeader("inputEntity", inputEntity.toJson());
            // Always page 1 with no pageSize.
            paramentBuilder.addParams("pageIndex", "1");

            Parament SelectEntity = newParament(url);
            if (!isEmpty(address)) {
                SelectEntity.add("Address", address);
            }
            if (!isEmpty(moreInfo)) {
                SelectEntity.add("MoreInfo", moreInfo);
            }
            if (!isEmpty(modelInfo)) {
                SelectEntity.add("ModelInfo", modelInfo);
            }
            // createTime1 goes to SelectEntity and createTime2 to EndEntity under the same key.
            if (!isEmpty(createTime1)) {
                SelectEntity.add("CreateTime", createTime1);
            }
            paramentBuilder.addParams("SelectEntity", SelectEntity.toJson());

            Parament EndEntity = newParament(url);
            if (!isEmpty(createTime2)) {
                EndEntity.add("CreateTime", createTime2);
            }
            paramentBuilder.addParams("EndEntity", EndEntity.toJson());
            mControl.postFormBuilder(context, paramentBuilder, callback);
        }
    }

    /**
     * Sends the whole PartsInfo under Entity, as AddPartsInfo does.
     */
    @Override
    public <T> void UpdatePartsInfo(Context context, PartsInfo info, PostCallBack<T> callback) {
        String url = getMethodUrl("UpdatePartsInfo");
        if (validateNetwork(context, callback) && validateLogin(context, callback)) {
            PostFormBuilder paramentBuilder = postFormBuilder(url);
            InputEntity inputEntity = InputEntity.builder()
                    .User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType()))
                    .build();
            paramentBuilder.addHeader("inputEntity", inputEntity.toJson());
            paramentBuilder.addParams("Entity", info.toJson());
            mControl.postFormBuilder(context, paramentBuilder, callback);
        }
    }

    /**
     * Deletes a parts record by number; a null Num is sent as the text null inside the quotes.
     */
    @Override
    public <T> void DelPartsInfo(Context context, String Num, PostCallBack<T> callback) {
        String url = getMethodUrl("DelPartsInfo");
        if (validateNetwork(context, callback) && validateLogin(context, callback)) {
            PostFormBuilder paramentBuilder = postFormBuilder(url);
            InputEntity inputEntity = InputEntity.builder()
                    .User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType()))
                    .build();
            paramentBuilder.addHeader("inputEntity", inputEntity.toJson());
            paramentBuilder.addParams("Entity", "{\"Num\":\"" + Num + "\"}");
            mControl.postFormBuilder(context, paramentBuilder, callback);
        }
    }

    /**
     * Sends one need-machine record number plus nType. nType goes as a separate plain form field,
     * outside the Entity JSON, and this class passes it through without giving it any meaning.
     */
    @Override
    public <T> void LookOverNeedMachine(Context context, String num, String nType, PostCallBack<T> callback) {
        String url = getMethodUrl("LookOverNeedMachine");
        if (validateNetwork(context, callback) && validateLogin(context, callback)) {
            PostFormBuilder paramentBuilder = postFormBuilder(url);
            InputEntity inputEntity = InputEntity.builder()
                    .User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType()))
                    .build();
            paramentBuilder.addHeader("inputEntity", inputEntity.toJson());
            // Writes nType and num to the debug log before the form fields are added. Only this
            // LookOver method does so.
            DMLog.d(nType + "------" + num);
            paramentBuilder.addParams("Entity", "{\"Num\":\"" + num + "\"}");
            paramentBuilder.addParams("nType", nType);
            mControl.postFormBuilder(context, paramentBuilder, callback);
        }
    }

    /**
     * Same two fields as LookOverNeedMachine, against the let-machine endpoint, and without the
     * log line.
     */
    @Override
    public <T> void LookOverLetMachine(Context context, String num, String nType, PostCallBack<T> callback) {
        String url = getMethodUrl("LookOverLetMachine");
        if (validateNetwork(context, callback) && validateLogin(context, callback)) {
            PostFormBuilder paramentBuilder = postFormBuilder(url);
            InputEntity inputEntity = InputEntity.builder()
                    .User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType()))
                    .build();
            paramentBuilder.addHeader("inputEntity", inputEntity.toJson());
            paramentBuilder.addParams("Entity", "{\"Num\":\"" + num + "\"}");
            paramentBuilder.addParams("nType", nType);
            mControl.postFormBuilder(context, paramentBuilder, callback);
        }
    }

    /**
     * Sends the information-home look-over: Entity holds the wrapped num, and nType rides beside
     * it as a plain field.
     */
    @Override
    public <T> void LookOverInformationHome(Context context, String num, String nType, PostCallBack<T> callback) {
        String url = getMethodUrl("LookOverInformationHome");
        if (validateNetwork(context, callback) && validateLogin(context, callback)) {
            PostFormBuilder paramentBuilder = postFormBuilder(url);
            InputEntity inputEntity = InputEntity.builder()
                    .User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType()))
                    .build();
            paramentBuilder.addHeader("inputEntity", inputEntity.toJson());
            paramentBuilder.addParams("Entity", "{\"Num\":\"" + num + "\"}");
            paramentBuilder.addParams("nType", nType);
            mControl.postFormBuilder(context, paramentBuilder, callback);
        }
    }

    /**
     * Transfer-equipment look-over, built identically to the other look-over calls.
     */
    @Override
    public <T> void LookOverTransferEquipment(Context context, String num, String nType, PostCallBack<T> callback) {
        String url = getMethodUrl("LookOverTransferEquipment");
        if (validateNetwork(context, callback) && validateLogin(context, callback)) {
            PostFormBuilder paramentBuilder = postFormBuilder(url);
            InputEntity inputEntity = InputEntity.builder()
                    .User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType()))
                    .build();
            paramentBuilder.addHeader("inputEntity", inputEntity.toJson());
            paramentBuilder.addParams("Entity", "{\"Num\":\"" + num + "\"}");
            paramentBuilder.addParams("nType", nType);
            mControl.postFormBuilder(context, paramentBuilder, callback);
        }
    }

    /**
     * Trail-car look-over, with num wrapped in JSON and nType sent unchanged.
     */
    @Override
    public <T> void LookOverTrailCar(Context context, String num, String nType, PostCallBack<T> callback) {
        String url = getMethodUrl("LookOverTrailCar");
        if (validateNetwork(context, callback) && validateLogin(context, callback)) {
            PostFormBuilder paramentBuilder = postFormBuilder(url);
            InputEntity inputEntity = InputEntity.builder()
                    .User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType()))
                    .build();
            paramentBuilder.addHeader("inputEntity", inputEntity.toJson());
            paramentBuilder.addParams("Entity", "{\"Num\":\"" + num + "\"}");
            paramentBuilder.addParams("nType", nType);
            mControl.postFormBuilder(context, paramentBuilder, callback);
        }
    }

    /**
     * Parts look-over, following the same two-field shape.
     */
    @Override
    public <T> void LookOverPartsInfo(Context context, String num, String nType, PostCallBack<T> callback) {
        String url = getMethodUrl("LookOverPartsInfo");
        if (validateNetwork(context, callback) && validateLogin(context, callback)) {
            PostFormBuilder paramentBuilder = postFormBuilder(url);
            InputEntity inputEntity = InputEntity.builder()
                    .User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType()))
                    .build();
            paramentBuilder.addHeader("inputEntity", inputEntity.toJson());
            paramentBuilder.addParams("Entity", "{\"Num\":\"" + num + "\"}");
            paramentBuilder.addParams("nType", nType);
            mControl.postFormBuilder(context, paramentBuilder, callback);
        }
    }

    /**
     * Agency lookup, the only call outside the six record families. agencyNum is sent as a bare
     * form field, not wrapped in JSON like the Num of the delete and look-over calls, and no
     * Entity field is added.
     */
    @Override
    public <T> void GetAgencyModelByNum(Context context, String agencyNum, PostCallBack<T> callback) {
        String url = getMethodUrl("GetAgencyModelByNum");
        if (validateNetwork(context, callback) && validateLogin(context, callback)) {
            PostFormBuilder paramentBuilder = postFormBuilder(url);
            InputEntity inputEntity = InputEntity.builder()
                    .User(new InputEntity.User(AppConfig.getRsaPhone(), AppConfig.getRsaToken(), AppConfig.getRsaType()))
                    .build();
            paramentBuilder.addHeader("inputEntity", inputEntity.toJson());
            paramentBuilder.addParams("agencyNum", agencyNum);
            mControl.postFormBuilder(context, paramentBuilder, callback);
        }
    }
}
