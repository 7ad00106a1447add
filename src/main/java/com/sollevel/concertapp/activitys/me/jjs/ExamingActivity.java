/*
 * Runs a timed exam screen. It first asks the server whether an exam can be taken, then fetches
 * the questions for that exam type and starts a countdown from the returned exam time. The up and
 * next buttons move the index pos through dataList and copy the current question's options into
 * questionList, which the adapter draws. Each option tap records or updates one AnswerData entry
 * per question id. Submission starts from the confirm dialog on the last question or when the
 * countdown ends; it posts all answers as JSON, shows the score, and on confirm checks the exam
 * status again to choose the next screen before finishing.
 */
package com.sollevel.concertapp.activitys.me.jjs;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.sollevel.concertapp.R;
import com.sollevel.concertapp.adapter.CommonAdapter;
import com.sollevel.concertapp.adapter.ViewHolder;
import com.sollevel.concertapp.base.BaseActivity;
import com.sollevel.concertapp.config.WebSite;
import com.sollevel.concertapp.connect.Connect;
import com.sollevel.concertapp.info.AnswerData;
import com.sollevel.concertapp.info.CanExamResult;
import com.sollevel.concertapp.info.QuestionData;
import com.sollevel.concertapp.info.QuestionItemData;
import com.sollevel.concertapp.info.QuestionResult;
import com.sollevel.concertapp.info.ScoreResult;
import com.sollevel.concertapp.util.DialogUtil;
import com.sollevel.concertapp.util.ToastUtil;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

public class ExamingActivity extends BaseActivity {
    /**
     * Sent as the "current" page in questionCreate together with a page size of 1000, so a single
     * request returns up to 1000 questions; the shown code never changes it.
     */
    private int page = 1;

    private ListView listNoScrollView;
    private TextView questionTitle;
    private TextView question;
    private TextView num;
    private TextView all;
    private ImageView up;
    private ImageView next;
    private CountdownView countdownView;
    /**
     * dataList holds every question of the exam. questionList holds only the options of the
     * question at pos and is the same list instance the adapter draws, so it is cleared and
     * refilled in place rather than replaced.
     */
    private List<QuestionData> dataList = new ArrayList<>();
    private List<QuestionItemData> questionList = new ArrayList<>();

    public CommonAdapter<QuestionItemData> adapter;
    /**
     * Index into dataList of the question on screen; it starts at 0 and is moved only by the up
     * and next listeners.
     */
    private int pos = 0;

    /**
     * One entry per answered question, found by a linear scan on question_id; examine serialises
     * the whole list, so questions never tapped are absent from the submission.
     */
    private List<AnswerData> answerDataList = new ArrayList<>();
    /**
     * Exam type returned by canExam; it is sent to questionCreate to pick the question set.
     */
    private String type;
    /**
     * Exam id returned by questionCreate and sent back as exam_id when the paper is submitted.
     */
    private String id;

    @Override
    protected void initListener() {
        up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at the first question. For example, from pos 2 it moves to 1, and the
                // counter then reads "第2题".
                if (pos != 0) {
                    pos -= 1;
                    // Clearing and refilling keeps the adapter's list reference valid.
                    questionList.clear();
                    if (dataList.size() != 0) {
                        questionList.addAll(dataList.get(pos).getSelectData());
                        // Type codes "1", "2" and "3" choose the single-choice, true/false and
                        // multiple-choice headings; any other code leaves the previous heading on
                        // screen.
                        if (dataList.get(pos).getType().equals("1")) {
                            questionTitle.setText("单项选择题");
                        } else if (dataList.get(pos).getType().equals("2")) {
                            questionTitle.setText("判断题");
                        } else if (dataList.get(pos).getType().equals("3")) {
                            questionTitle.setText("多项选择题");
                        }
                        num.setText("第" + (pos + 1) + "题");
                        question.setText(dataList.get(pos).getTitle());
                    }
                    // Redraws the options; each row's selected mark comes from the item's isCheck
                    // flag.
                    adapter.notifyDataSetChanged();
                }
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With 5 questions, pos 0 to 3 advances and pos 4 opens the finish dialog. With an
                // empty dataList, size minus 1 is -1, so neither branch matches and the tap does
                // nothing.
                if (pos < dataList.size() - 1) {
                    pos += 1;
                    questionList.clear();
                    if (dataList.size() != 0) {
                        questionList.addAll(dataList.get(pos).getSelectData());
                        if (dataList.get(pos).getType().equals("1")) {
                            questionTitle.setText("单项选择题");
                        } else if (dataList.get(pos).getType().equals("2")) {
                            questionTitle.setText("判断题");
                        } else if (dataList.get(pos).getType().equals("3")) {
                            questionTitle.setText("多项选择题");
                        }
                        num.setText("第" + (pos + 1) + "题");
                        question.setText(dataList.get(pos).getTitle());
                    }
                    adapter.notifyDataSetChanged();
                } else if (pos == dataList.size() - 1) {
                    // Confirming shows the progress dialog before submitting; cancelling leaves
                    // the user on the last question.
                    new DialogUtil(context, "提示", "是否完成考试？", "我再想想", "确认完成", new DialogUtil.OnCancleAndConfirmListener() {
                        @Override
                        public void confirm() {
                            showProgressDialog("提交试卷中...");
                            examine();
                        }

                        @Override
                        public void cancle() {

                        }
                    });
                }
            }
        });
    }

    /**
     * 提交试卷
     */
    public void examine() {
        HttpParams params = new HttpParams();
        params.put("exam_id", id);
        // Gson turns the answer list into a JSON array string, sent as the single answerInfo form
        // field.
        params.put("answerInfo", new Gson().toJson(answerDataList));
        Connect.getInstance().httpPost(context, WebSite.Url_examine, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String data) {
                ScoreResult scoreResult = new Gson().fromJson(data, ScoreResult.class);
                // Shows the score from the response; confirming calls endExam, which decides where
                // to go next. The progress dialog is dismissed once the result dialog is built.
                new DialogUtil(context, "1", "考试结果", scoreResult.getData().getScore() + "分", new DialogUtil.OnCancleAndConfirmListener() {
                    @Override
                    public void confirm() {
                        endExam();
                    }

                    @Override
                    public void cancle() {

                    }
                });
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String message) {
                // On failure the server message is shown, and confirming closes the screen without
                // the endExam routing step.
                new DialogUtil(context, "1", "考试结果", message, new DialogUtil.OnCancleAndConfirmListener() {
                    @Override
                    public void confirm() {
                        finish();
                    }

                    @Override
                    public void cancle() {

                    }
                });
                dismissProgressDialog();
            }
        });
    }

    /**
     * 结束考试：类型3时按 is_send 跳转（0 跳转到提交考试信息界面，1 跳转到考试信息界面），其余类型直接关闭
     */
    public void endExam() {
        HttpParams params = new HttpParams();
        // Reuses the same status endpoint as canExam with empty params, and routes on its answer
        // after the exam.
        Connect.getInstance().httpPost(context, WebSite.Url_canExam, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String data) {
                CanExamResult canExamResult = new Gson().fromJson(data, CanExamResult.class);
                // Only type "3" opens another screen: is_send "0" opens ExamInfoSendActivity and
                // "1" opens ExamInfoActivity. Any other is_send value opens nothing.
                if (canExamResult.getData().getType().equals("3")) {
                    if (canExamResult.getData().getIs_send().equals("0")) {
                        startActivity(new Intent(context, ExamInfoSendActivity.class));
                    } else if (canExamResult.getData().getIs_send().equals("1")) {
                        startActivity(new Intent(context, ExamInfoActivity.class));
                    }
                }
                // Reached in every success case, so the exam screen closes whether or not a new
                // screen was started.
                finish();
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String message) {
                // On failure the toast is shown and the exam screen stays open.
                ToastUtil.showShortToast(context, message);
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void initData() {
        // Each row shows the option text and its option label (getSelect), and the label view's
        // selected state follows isCheck. Prefixing "" converts the value to a String, so a null
        // value shows as "null".
        adapter = new CommonAdapter<QuestionItemData>(context, questionList, R.layout.listview_item_me_jjs_exam_question) {
            @Override
            public void convert(ViewHolder holder, QuestionItemData itemData) {
                holder.setText(R.id.content, "" + itemData.getTitle());
                holder.setText(R.id.checka, "" + itemData.getSelect());
                holder.getView(R.id.checka).setSelected(itemData.isCheck());
            }
        };
        // The adapter is attached here before canExam runs, so questionCreate's
        // notifyDataSetChanged already has a list to refresh.
        listNoScrollView.setAdapter(adapter);
        listNoScrollView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Records whether an existing answer for this question was updated, so each
                // question id is stored only once.
                boolean found = false;
                // i is the tapped row's index in questionList. For single choice, every option is
                // unchecked and then the tapped one is checked, leaving exactly one mark.
                if (dataList.get(pos).getType().equals("1")) {
                    //如果是单选题
                    for (int s = 0; s < questionList.size(); s++) {
                        questionList.get(s).setCheck(false);
                    }
                    questionList.get(i).setCheck(true);
                    adapter.notifyDataSetChanged();

                    // Looks up this question's entry by id and overwrites its answer with the
                    // tapped option's label.
                    for (int s = 0; s < answerDataList.size(); s++) {
                        if (answerDataList.get(s).getQuestion_id().equals(dataList.get(pos).getId())) {
                            answerDataList.get(s).setAnswer(questionList.get(i).getSelect());
                            answerDataList.get(s).setType(dataList.get(pos).getType());
                            found = true;
                            break;
                        }
                    }

                    // The first tap on a question appends a new entry with its id, type and chosen
                    // label.
                    if (!found) {
                        AnswerData data = new AnswerData();
                        data.setAnswer(questionList.get(i).getSelect());
                        data.setQuestion_id(dataList.get(pos).getId());
                        data.setType(dataList.get(pos).getType());
                        answerDataList.add(data);
                    }

                } else if (dataList.get(pos).getType().equals("2")) {
                    //如果是判断题
                    for (int s = 0; s < questionList.size(); s++) {
                        // True/false questions use the same one-mark rule and the same store logic
                        // as single choice.
                        questionList.get(s).setCheck(false);
                    }
                    questionList.get(i).setCheck(true);
                    adapter.notifyDataSetChanged();

                    for (int s = 0; s < answerDataList.size(); s++) {
                        if (answerDataList.get(s).getQuestion_id().equals(dataList.get(pos).getId())) {
                            answerDataList.get(s).setAnswer(questionList.get(i).getSelect());
                            answerDataList.get(s).setType(dataList.get(pos).getType());
                            found = true;
                            break;
                        }
                    }

                    if (!found) {
                        AnswerData data = new AnswerData();
                        data.setAnswer(questionList.get(i).getSelect());
                        data.setQuestion_id(dataList.get(pos).getId());
                        data.setType(dataList.get(pos).getType());
                        answerDataList.add(data);
                    }

                } else if (dataList.get(pos).getType().equals("3")) {
                    //如果是多选题
                    questionList.get(i).setCheck(!questionList.get(i).isCheck());
                    // For multiple choice the tapped option's check state is flipped, and the
                    // answer is rebuilt from every checked option.
                    adapter.notifyDataSetChanged();

                    // Joins the labels of checked options with commas, in list order. For example,
                    // with A, B and C where A and C are checked, the result is "A,C". If nothing
                    // is checked, str stays null and that null is stored as the answer.
                    String str = null;
                    for (int s = 0; s < questionList.size(); s++) {
                        if (questionList.get(s).isCheck()) {
                            if (str == null) {
                                str = questionList.get(s).getSelect();
                            } else {
                                str = str + "," + questionList.get(s).getSelect();
                            }
                        }
                    }
                    // Updates the existing entry, or the block below appends one, the same way as
                    // the other types.
                    for (int s = 0; s < answerDataList.size(); s++) {
                        if (answerDataList.get(s).getQuestion_id().equals(dataList.get(pos).getId())) {
                            answerDataList.get(s).setAnswer(str);
                            answerDataList.get(s).setType(dataList.get(pos).getType());
                            found = true;
                            break;
                        }
                    }

                    if (!found) {
                        AnswerData data = new AnswerData();
                        data.setAnswer(str);
                        data.setQuestion_id(dataList.get(pos).getId());
                        data.setType(dataList.get(pos).getType());
                        answerDataList.add(data);
                    }
                }
            }
        });
        // When the timer runs out, a dialog appears whose confirm submits the paper; its cancel
        // does nothing.
        countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                new DialogUtil(context, "1", "考试时间到", "结束考试，提交成绩", new DialogUtil.OnCancleAndConfirmListener() {
                    @Override
                    public void confirm() {
                        showProgressDialog("提交试卷中...");
                        examine();
                    }

                    @Override
                    public void cancle() {

                    }
                });
            }
        });
        // Starts the load chain canExam, then questionCreate, only after the adapter and listeners
        // are in place.
        canExam();
    }

    /**
     * 获取试题列表并开始倒计时
     */
    public void questionCreate() {
        HttpParams params = new HttpParams();
        // Page size and page number ask for the whole exam in one page.
        params.put("pageSize", "1000");
        params.put("current", page + "");
        params.put("type", type);
        Connect.getInstance().httpPost(context, WebSite.Url_questionCreate, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String data) {
                QuestionResult questionResult = new Gson().fromJson(data, QuestionResult.class);
                // Saves the exam id for examine.
                id = questionResult.getData().getExam_id();
                dataList.clear();
                dataList.addAll(questionResult.getData().getList());
                if (dataList.size() != 0) {
                    questionList.clear();
                    // On the first load pos is 0, so the first question's options fill the list.
                    questionList.addAll(questionResult.getData().getList().get(pos).getSelectData());
                    adapter.notifyDataSetChanged();
                    if (dataList.size() != 0) {
                        if (dataList.get(pos).getType().equals("1")) {
                            questionTitle.setText("单项选择题");
                        } else if (dataList.get(pos).getType().equals("2")) {
                            questionTitle.setText("判断题");
                        } else if (dataList.get(pos).getType().equals("3")) {
                            questionTitle.setText("多项选择题");
                        }
                        num.setText("第" + (pos + 1) + "题");
                        question.setText(dataList.get(pos).getTitle());
                    }
                }
                // The total count is shown even when it is zero.
                all.setText(dataList.size() + "");
                // exam_time is read as whole minutes and converted to milliseconds. For example,
                // "30" gives 30 * 60 * 1000 = 1,800,000 ms. Integer.parseInt needs a plain integer
                // string.
                countdownView.start(Integer.parseInt(questionResult.getData().getExam_time()) * 60 * 1000);
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String message) {
                ToastUtil.showShortToast(context, message);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Reads the exam type from the status endpoint. Only types "1" and "2" go on to
     * questionCreate; for any other type no questions are loaded.
     */
    public void canExam() {
        HttpParams params = new HttpParams();
        Connect.getInstance().httpPost(context, WebSite.Url_canExam, params, new Connect.OnResponseListener() {
            @Override
            public void onSuccess(String data) {
                CanExamResult canExamResult = new Gson().fromJson(data, CanExamResult.class);
                type = canExamResult.getData().getType();
                if (type.equals("1")) {
                    questionCreate();
                } else if (type.equals("2")) {
                    questionCreate();
                }
                // The dialog is dismissed whether or not questionCreate was started;
                // questionCreate dismisses it again when its own response arrives.
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String message) {
                ToastUtil.showShortToast(context, message);
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void initView() {
        // The list, buttons, labels and timer found here are used by the listeners and the adapter
        // set up in initListener and initData.
        listNoScrollView = (ListView) findViewById(R.id.listview);
        up = (ImageView) findViewById(R.id.up);
        next = (ImageView) findViewById(R.id.next);
        questionTitle = (TextView) findViewById(R.id.questiontitle);
        num = (TextView) findViewById(R.id.num);
        question = (TextView) findViewById(R.id.question);
        all = (TextView) findViewById(R.id.all);
        countdownView = (CountdownView) findViewById(R.id.downview);
    }

    @Override
    protected int getLayoutId() {
        // Layout that supplies the view ids looked up in initView.
        return R.layout.activity_me_jjs_examing;
    }
}
