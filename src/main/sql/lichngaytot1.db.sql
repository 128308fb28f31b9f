-- assets/lichngaytot1.db, which sqlite/DatabaseOpenHelper copies into the app's data folder (again
-- whenever its version is not 7) and sqlite/DatabaseAccess and sqlite/EventSqliteHelper query.
-- Built from the project folder: sqlite3 lichngaytot1.db < src/main/sql/lichngaytot1.db.sql
PRAGMA user_version = 7;
.read src/main/sql/shared/ngay.sql

-- Events: the holidays (eventType 1, yearly, solar or lunar by isSolar), the user's events, and the
-- per-year cache rows (eventType 1000 and 2000) that EventSqliteHelper writes.
CREATE TABLE Events (id INTEGER PRIMARY KEY AUTOINCREMENT, eventName TEXT, startDay INTEGER, startMonth INTEGER,
  startYear INTEGER, startHour INTEGER, startMinute INTEGER, endDay INTEGER, endMonth INTEGER, endYear INTEGER,
  endHour INTEGER, endMinute INTEGER, isOffDay INTEGER, isAllDay INTEGER, contentEvent TEXT, eventType INTEGER,
  remindType INTEGER, remindType1 INTEGER, soundType INTEGER, repeatType INTEGER, isSolar INTEGER,
  calendariOSIdentifier TEXT);
INSERT INTO Events (eventName, startDay, startMonth, startYear, startHour, startMinute, endDay, endMonth, endYear,
  endHour, endMinute, isOffDay, isAllDay, eventType, remindType, remindType1, soundType, repeatType, isSolar)
SELECT column1, column2, column3, 0, 0, 0, column2, column3, 0, 23, 59, column4, 1, 1, 1, 0, 1, 5, column5 FROM (VALUES
  ('Tết Dương lịch', 1, 1, 1, 1), ('Ngày thành lập Đảng Cộng sản Việt Nam', 3, 2, 0, 1), ('Lễ Tình nhân', 14, 2, 0, 1),
  ('Ngày Thầy thuốc Việt Nam', 27, 2, 0, 1), ('Ngày Quốc tế Phụ nữ', 8, 3, 0, 1),
  ('Ngày thành lập Đoàn TNCS Hồ Chí Minh', 26, 3, 0, 1), ('Ngày Giải phóng miền Nam', 30, 4, 1, 1),
  ('Ngày Quốc tế Lao động', 1, 5, 1, 1), ('Ngày sinh Chủ tịch Hồ Chí Minh', 19, 5, 0, 1),
  ('Ngày Quốc tế Thiếu nhi', 1, 6, 0, 1), ('Ngày Gia đình Việt Nam', 28, 6, 0, 1), ('Ngày Thương binh Liệt sĩ', 27, 7, 0, 1),
  ('Ngày Cách mạng Tháng Tám', 19, 8, 0, 1), ('Ngày Quốc khánh', 2, 9, 1, 1), ('Ngày Giải phóng Thủ đô', 10, 10, 0, 1),
  ('Ngày Phụ nữ Việt Nam', 20, 10, 0, 1), ('Ngày Nhà giáo Việt Nam', 20, 11, 0, 1),
  ('Ngày thành lập Quân đội Nhân dân Việt Nam', 22, 12, 0, 1), ('Lễ Giáng sinh', 24, 12, 0, 1),
  ('Tết Nguyên Đán', 1, 1, 1, 0), ('Mùng 2 Tết', 2, 1, 1, 0), ('Mùng 3 Tết', 3, 1, 1, 0), ('Tết Nguyên Tiêu', 15, 1, 0, 0),
  ('Tết Hàn Thực', 3, 3, 0, 0), ('Giỗ Tổ Hùng Vương', 10, 3, 1, 0), ('Lễ Phật Đản', 15, 4, 0, 0),
  ('Tết Đoan Ngọ', 5, 5, 0, 0), ('Lễ Vu Lan', 15, 7, 0, 0), ('Tết Trung Thu', 15, 8, 0, 0),
  ('Ông Táo chầu trời', 23, 12, 0, 0));

-- Reminders: ids 1 to 5 are the fixed offsets utils/AlarmHelper knows; the ones the user adds read
-- "<number> <phút|giờ|ngày|tuần>". The form shows each as "Trước ..." except "Đúng giờ".
CREATE TABLE ReminderType (ReminderTypeId INTEGER PRIMARY KEY, ReminderTypeName TEXT);
INSERT INTO ReminderType VALUES (1, 'Đúng giờ'), (2, '5 phút'), (3, '1 giờ'), (4, '1 ngày'), (5, '1 tuần');
