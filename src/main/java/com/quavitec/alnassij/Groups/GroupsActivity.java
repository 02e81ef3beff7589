/*
 * Shows the group tree of one catalogue type as a drill-down list and opens the product list when
 * a group has no children. onCreate reads the intent extras, builds the views and sends a request.
 * The reply arrives over EventBus in getResponse. DefineGroups rebuilds the Realm table of
 * GroupsAllLevels rows (levels 1 to 5) and shows level 1. Clicks come back as OnGroupClicked
 * events that either push a child level onto mStackOfGroupItems or start ProductsActivity. The
 * toolbar arrow pops that stack, and every list change is copied into Groups, the one list the
 * adapter is bound to.
 */
package com.quavitec.alnassij.Groups;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.quavitec.alnassij.DataBase.GroupsAllLevels;
import com.quavitec.alnassij.EventBusObjects.GroupsActivityEvent;
import com.quavitec.alnassij.EventBusObjects.OnGroupClicked;
import com.quavitec.alnassij.Products.ProductsActivity;
import com.quavitec.alnassij.R;
import com.quavitec.alnassij.ServerConnection.AssistantGroupList;
import com.quavitec.alnassij.ServerConnection.DetailsGroupList;
import com.quavitec.alnassij.ServerConnection.MainSubGroupDetails;
import com.quavitec.alnassij.ServerConnection.MultipleObjectHeader;
import com.quavitec.alnassij.ServerConnection.RequestObject;
import com.quavitec.alnassij.ServerConnection.ServerRequestManager;
import com.quavitec.alnassij.ServerConnection.SubGroupDetails;
import com.quavitec.alnassij.Utilities.BaseActivity;
import com.quavitec.alnassij.Utilities.DatabaseHelper;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GroupsActivity extends BaseActivity {


    /**
     * Created once in DefineViews over Groups, so it only sees changes made inside that same list
     * object.
     */
    GroupAdatper mGroupAdatper ;
    /**
     * Read from the intent and passed unchanged to ProductsActivity.
     */
    Boolean UsedMachine = false ;
    /**
     * Palette filled by DefineColors and read in order by getNextColor.
     */
    List<String> Colors  = new ArrayList<>() ;
    /**
     * Position of the next palette colour; it is never reset between rows, so colouring continues
     * across all levels of one tree.
     */
    int ColorIndex =      0 ;
    /**
     * Taken from the "requesttype" extra and used as the toolbar title, the title of level-1 rows
     * and the key for choosing the request code; GetGroupDataFromServer calls equalsIgnoreCase on
     * it, so the extra is expected to be set.
     */
    String RequestType = "" ;
    List<MultipleObjectHeader> multipleObjectHeaders ;
    /**
     * The list shown on screen; its contents are replaced, but the object itself stays the same
     * after DefineViews.
     */
    RealmList<GroupsAllLevels> Groups ;
    /**
     * One entry per level the user has opened, with the current level on top; DefineGroups pushes
     * level 1 as its base.
     */
    Stack<RealmList<GroupsAllLevels>> mStackOfGroupItems ;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_layout);
        // Registering before GetGroupDataFromServer sends the request lets getResponse receive the
        // reply.
        EventBus.getDefault().register(this);
        UsedMachine = getIntent().getBooleanExtra("UsedMachine" , false) ;
        RequestType = getIntent().getStringExtra("requesttype") ;
        mStackOfGroupItems = new Stack<>() ;
        DefineToolbar(RequestType);
        DefineColors();
        DefineViews();
        GetGroupDataFromServer();
    }

    @Override
    public void DefineToolbar(String Title) {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayUseLogoEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(Title);
        // While level 1 is first shown, the arrow just closes the screen; ChangeToolbarTitle
        // replaces this listener once the user drills in.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish() ;
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The shared product menu is reused here, with its add and search actions hidden so that
        // only the home action remains.
        getMenuInflater().inflate(R.menu.product_menu, menu);
        MenuItem AddUsedMachine = menu.findItem(R.id.action_add_used_machine);
        AddUsedMachine.setVisible(false);
        MenuItem Search = menu.findItem(R.id.action_search);
        Search.setVisible(false);
        MenuItem GoHome = menu.findItem(R.id.action_home);
        GoHome.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                finish() ;
                return false;
            }
        });
        return true;
    }

    private void ChangeToolbarTitle(String Title) {
        getSupportActionBar().setTitle(Title);
        // Replaces the arrow's behaviour with stepping back one level, and it stays that way even
        // after returning to level 1.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ErrorMessage.setVisibility(View.GONE);
                // Drops the level being shown; if that was the base level the stack is empty and
                // the screen closes.
                mStackOfGroupItems.pop() ;
                if(mStackOfGroupItems.size() == 0){
                    finish() ;
                }else {
                    ChangeGroupList(mStackOfGroupItems.get(mStackOfGroupItems.size()-1));
                    // The title comes from the first row's Title, which DefineGroups set to the
                    // parent's name. For example, popping from the children of group "A" back to
                    // level 1 shows RequestType again.
                    ChangeToolbarTitle(mStackOfGroupItems.get(mStackOfGroupItems.size()-1).get(0).getTitle());
                }
            }
        });
    }

    private void DefineViews() {
        DefineErrorMessage() ;
        DefineProgress();
        DefineRecyclerList();
        // Starts empty; rows arrive only after the server reply is handled.
        Groups = new RealmList<>() ;
        mGroupAdatper = new GroupAdatper(this , Groups) ;
        mRecyclerList.setAdapter(mGroupAdatper) ;
    }

    private void GetGroupDataFromServer() {
        RequestObject requestObject = new RequestObject() ;
        // Compared against localized strings with separate ifs; if no string matches, no request
        // code is set before sending.
        if(RequestType.equalsIgnoreCase(getString(R.string.products))){
            requestObject.setRequestCode(ServerRequestManager.GET_PRODUCT_GROUP_REQUEST_CODE);
        }
        if(RequestType.equalsIgnoreCase(getString(R.string.spare_parts))){
            requestObject.setRequestCode(ServerRequestManager.GET_SPAREPARTS_GROUP_REQUEST_CODE);
        }
        if(RequestType.equalsIgnoreCase(getString(R.string.embroidery_desgin))){
            requestObject.setRequestCode(ServerRequestManager.GET_EMBROIDARIES_DESGIN_GROUP_REQUEST_CODE);
        }
        if(RequestType.equalsIgnoreCase(getString(R.string.programs))){
            requestObject.setRequestCode(ServerRequestManager.GET_PROGRAMS_GROUP_REQUEST_CODE);
        }
        if(RequestType.equalsIgnoreCase(getString(R.string.material_raw))){
            requestObject.setRequestCode(ServerRequestManager.GET_RAW_MATERIAL_GROUP_REQUEST_CODE);
        }
        SendRequestsToServer(requestObject);
    }

    @Subscribe
    public void getResponse(GroupsActivityEvent groupsActivityEvent) {
        // The loading indicator is hidden on every reply, whether it succeeded or failed.
        avLoadingIndicatorView.setVisibility(View.GONE);
        if(CheckResponse(groupsActivityEvent.getResponseObject())){
            multipleObjectHeaders = groupsActivityEvent.getResponseObject().getMultipleObjectHeaderList();
            // A successful reply with no headers is treated like a failure and shows the error
            // text.
            if(multipleObjectHeaders != null && multipleObjectHeaders.size() > 0){
                DefineGroups(multipleObjectHeaders);
            }else {
                ErrorMessage.setText(getErrorMessage(groupsActivityEvent.getResponseObject(), groupsActivityEvent.getRequestCode(), this));
                ErrorMessage.setVisibility(View.VISIBLE);
            }
        }else {
            ErrorMessage.setText(getErrorMessage(groupsActivityEvent.getResponseObject(), groupsActivityEvent.getRequestCode(), this));
            ErrorMessage.setVisibility(View.VISIBLE);
        }
    }

    private void DefineGroups(List<MultipleObjectHeader> multipleObjectHeaders) {
        // Nothing is stored or shown if the Realm instance is already closed.
        if (!realm.isClosed()) {

            // Reuses a transaction that is already open instead of starting a nested one.
            if (!realm.isInTransaction()) {
                realm.beginTransaction() ;
            }

            // Every stored GroupsAllLevels row is deleted, so the table holds only the tree from
            // the latest reply.
            if (realm.where(GroupsAllLevels.class).findAll() != null) {
                realm.where(GroupsAllLevels.class).findAll().deleteAllFromRealm();
            }

            // Walks the tree depth first and writes one flat row per node. Each row gets its level
            // number, the codes of its ancestors as sent by the server, a Title equal to its
            // parent's name and the next palette colour. For example, one group with two subgroups
            // takes colours 1, 2 and 3.
            for (MultipleObjectHeader multipleObjectHeader :multipleObjectHeaders){
                String GroupCode = multipleObjectHeader.getCode() ;
                String GroupName = multipleObjectHeader.getName() ;
                GroupsAllLevels groupsAllLevels = realm.createObject(GroupsAllLevels.class) ;
                groupsAllLevels.setCode(GroupCode);
                groupsAllLevels.setName(GroupName);
                groupsAllLevels.setTitle(RequestType);
                groupsAllLevels.setBackgroundColor(getNextColor());
                groupsAllLevels.setLevel(1);
                List<MainSubGroupDetails> mainSubGroupDetails  = multipleObjectHeader.getMainSubGroupDetailsList() ;
                if(mainSubGroupDetails != null && mainSubGroupDetails.size() > 0){
                    GroupsAllLevels groupLevel ;
                    for (MainSubGroupDetails mainSubGroup : mainSubGroupDetails){
                        groupLevel = realm.createObject(GroupsAllLevels.class);
                        groupLevel.setTitle(GroupName);
                        groupLevel.setName(mainSubGroup.getName());
                        groupLevel.setCode(mainSubGroup.getCode());
                        groupLevel.setBackgroundColor(getNextColor());
                        groupLevel.setGroupCode(mainSubGroup.getGroupCode());
                        groupLevel.setLevel(2);

                        List<SubGroupDetails> subGroupDetails = mainSubGroup.getSubGroupDetailsList() ;

                        if (subGroupDetails != null && subGroupDetails.size() > 0){
                            GroupsAllLevels subgroupLevel ;
                            for (SubGroupDetails subgroup : subGroupDetails){
                                subgroupLevel = realm.createObject(GroupsAllLevels.class);
                                subgroupLevel.setCode(subgroup.getCode());
                                // The parent's name is read from the Realm object just written,
                                // within the same transaction.
                                subgroupLevel.setTitle(groupLevel.getName());
                                subgroupLevel.setName(subgroup.getName());
                                subgroupLevel.setBackgroundColor(getNextColor());
                                subgroupLevel.setGroupCode(subgroup.getGroupCode());
                                subgroupLevel.setMainGroupCode(subgroup.getMainGroupCode());
                                subgroupLevel.setLevel(3);
                                List<AssistantGroupList> assistanGroupList = subgroup.getAssistanGroupList() ;

                                if (assistanGroupList != null && assistanGroupList.size() > 0){
                                    GroupsAllLevels assistantLevel ;
                                    for (AssistantGroupList assistantObject :assistanGroupList){
                                        assistantLevel = realm.createObject(GroupsAllLevels.class);
                                        assistantLevel.setCode(assistantObject.getCode());
                                        // Levels 4 and 5 follow the same rule: the parent's name.
                                        assistantLevel.setTitle(subgroupLevel.getName());
                                        assistantLevel.setName(assistantObject.getName());
                                        assistantLevel.setBackgroundColor(getNextColor());
                                        assistantLevel.setGroupCode(assistantObject.getGroupCode());
                                        assistantLevel.setMainGroupCode(assistantObject.getMainGroupCode());
                                        assistantLevel.setSubGroupCode(assistantObject.getSubGroupCode());
                                        assistantLevel.setLevel(4);
                                        List<DetailsGroupList> detailsGroupLists = assistantObject.getDetailsGroupList() ;

                                        if (detailsGroupLists != null && detailsGroupLists.size() >0){
                                            GroupsAllLevels detailsLevel ;
                                            for (DetailsGroupList detailsObject :detailsGroupLists ){
                                                detailsLevel = realm.createObject(GroupsAllLevels.class);
                                                detailsLevel.setCode(detailsObject.getCode());
                                                detailsLevel.setTitle(assistantLevel.getName());
                                                detailsLevel.setName(detailsObject.getName());
                                                detailsLevel.setBackgroundColor(getNextColor());
                                                detailsLevel.setGroupCode(detailsObject.getGroupCode());
                                                detailsLevel.setMainGroupCode(detailsObject.getMainGroupCode());
                                                detailsLevel.setSubGroupCode(detailsObject.getSubGroupCode());
                                                detailsLevel.setAssistantGroupCode(detailsObject.getAssistantGroupCode());
                                                detailsLevel.setLevel(5);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Committed before the level-1 query, so the query sees the new rows.
            realm.commitTransaction();
            RealmList<GroupsAllLevels> groupItems = DatabaseHelper.getMainGroupsLevel(realm) ;
            // Rows are copied into Groups rather than replacing it, because the adapter holds that
            // list.
            for (int i=0 ; i< groupItems.size() ; i++){
                Groups.add(groupItems.get(i)) ;
            }
            // Becomes the stack's base; popping it later finishes the activity.
            mStackOfGroupItems.add(groupItems);
            mGroupAdatper.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void OnGroupClicked(OnGroupClicked onGroupClicked){
        ErrorMessage.setVisibility(View.GONE);
        GroupsAllLevels groupItem = onGroupClicked.getGroupItem() ;

        // Looks up the clicked row's children from Realm; a non-empty result means there is a
        // deeper level to show.
        RealmList<GroupsAllLevels> groupItems  = DatabaseHelper.getGroupsLevel(realm , groupItem) ;
        if(groupItems != null && groupItems.size()>0){
            ChangeGroupList(groupItems);
            // Pushed before ChangeToolbarTitle so that the new back listener pops this level
            // first.
            mStackOfGroupItems.add(groupItems);
            ChangeToolbarTitle(groupItem.getName());
        }else {
            // A row with no children opens its products instead.
            Intent i = new Intent(this , ProductsActivity.class) ;
            i.putExtra("productname", groupItem.getName()) ;
            String GroupCode = groupItem.getGroupCode() ;
            String MainGrooupCode = groupItem.getMainGroupCode() ;
            String SubGroupCode  = groupItem.getSubGroupCode() ;
            // No stored field carries a detail code, so it stays "-1" unless the row is at level
            // 5.
            String DetailGroupCode = "-1" ;
            String AssistantGroupCode = groupItem.getAssistantGroupCode() ;
            // The row's own Code fills the slot for its level, and the other slots keep the
            // ancestor codes stored on the row. For example, a level-3 row sends its stored group
            // and main-group codes and its own Code as subGroupCode.
            switch (groupItem.getLevel()){
                case 1 :
                    GroupCode = groupItem.getCode() ;
                    break;
                case 2 :
                    MainGrooupCode = groupItem.getCode() ;
                    break;
                case 3 :
                    SubGroupCode = groupItem.getCode() ;
                    break;
                case 4 :
                    AssistantGroupCode = groupItem.getCode() ;
                    break;
                case 5 :
                    DetailGroupCode = groupItem.getCode() ;
                    break;
            }
            i.putExtra("groupCode", GroupCode) ;
            i.putExtra("mainGroupCode", MainGrooupCode) ;
            i.putExtra("subGroupCode", SubGroupCode) ;
            i.putExtra("assistantGroupCode", AssistantGroupCode) ;
            i.putExtra("detailGroupCode", DetailGroupCode) ;
            i.putExtra("UsedMachine" , UsedMachine) ;
            // The request code 140 is matched in onActivityResult.
            startActivityForResult(i , 140);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When ProductsActivity returns RESULT_OK, this screen also closes instead of going back
        // to the group list.
        if(requestCode == 140 && resultCode == RESULT_OK){
            finish() ;
        }
    }

    private void ChangeGroupList(RealmList<GroupsAllLevels> groupItems) {
        // Refills the same list in place so the adapter, bound to Groups, shows the new level.
        Groups.clear();
        for (int i=0 ; i< groupItems.size() ; i++){
            Groups.add(groupItems.get(i)) ;
        }
        mGroupAdatper.notifyDataSetChanged();
    }

    private void DefineColors() {
        Colors.add("#003e45");
        Colors.add("#00c5e7");
        Colors.add("#a2003d");
        Colors.add("#45003b");
        Colors.add("#6a00a2");
        Colors.add("#f9c600");
        Colors.add("#a1a439");
        Colors.add("#f3340d");
    }

    private String getNextColor(){
        // The wrap check happens before reading, so with eight colours the index runs 0 to 7. The
        // ninth call resets it to 0 and returns the first colour again.
        if(ColorIndex == Colors.size()){
            ColorIndex=0 ;
        }
        String Color = Colors.get(ColorIndex);
        ColorIndex++;
        return Color ;
    }

    @Override
    protected void onDestroy() {
        // Matches the registration in onCreate, so that the finished activity no longer receives
        // replies or click events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
